package tortalin.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tortalin.R;

/**
 * Clase que crea una TextView con un tamaño de letra relativo al tamaño de la pantalla y ademas tiene un brillo que la ilumina además tiene el color de fondo para efectos pulsado.
 */

public class Texto extends TextView {
    //Variables
    /** Contexto necesario**/
    private Context context;
    /** Valor del tamaño final. */
    private float textSize = 0;
    /** Valores para el tamaño final. */
    private float textSizeAux = 0;
    /** Valor del color del texto. */
    private int color;
    /** Indicador si el textview está iluminado. */
    private boolean iluminado = false;
    /** Boolean indica si el textview puede ser iluminado. */
    private boolean iluminable = false;
    /** Bitmap iluminada. */
    private Bitmap bmpIlu;
    /** AtributeSet. */
    private AttributeSet attrs;
    /** int para el constructor. */
    private int defStyle;


    //Constructores
    public Texto(Context context) {
        super(context);
        this.context = context;
        constructor();
    }
    public Texto(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.attrs = attrs;
        constructor();
    }
    public Texto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        this.attrs = attrs;
        this.defStyle = defStyle;
        constructor();
    }

    //Métodos
    /** Metodo para cambiar el textSize. El textSize real se calcula de manera relativa. */
    @Override
    public void setTextSize(float size){
        // Only stores the size as a percentage of the view height. The pixel size is computed in
        // onSizeChanged, so a new value shows only after the next size change.
        textSizeAux = size;
    }

    /** Metodo para cambiar el color del texto y que sea tambien la variable*/
    @Override
    public void setTextColor(int color){
        super.setTextColor(color);
        // Kept because the paints that draw into bitmaps use this colour. Bitmaps are built only
        // in onSizeChanged, so set the colour before the view is sized.
        this.color = color;
    }

    /** Setter para la variable iluminado. */
    public void setIluminado(boolean iluminado){
        this.iluminado = iluminado;
        invalidate();
    }

    /** Metodo Setter para la variable iluminable. */
    public void setIluminable(boolean iluminable) {
        // Read in onSizeChanged, where the glow bitmap is built or released. It is run again here
        // so a view that is already sized gets or drops its glow bitmap at once.
        this.iluminable = iluminable;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    /** The text is drawn into the background bitmaps, so they are built again for the new text. */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    /** Se llama cada vez que el tamaño del View cambia. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // At zero width or height createBitmap would fail, and at zero height the text size would
        // be zero, so nothing is built.
        if(w != 0 && h != 0) {
            StateListDrawable drawable = new StateListDrawable();
            // Percentage of the height: 30 on a 200 px tall view gives 60 px.
            textSize = textSizeAux*h/100;

            //Creo un bitmap para que dibuje el textView y crea un drawable a partir de ese bitmap
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint1.setTextAlign(Paint.Align.CENTER);
                paint1.setTextSize(textSize);
                paint1.setColor(color);
                paint1.setTypeface(getTypeface());
                // Black shadow offset 3 px right and down with a 1 px blur.
                paint1.setShadowLayer(1.0f, 3.0f, 3.0f, Color.BLACK);
                // Half of descent+ascent is subtracted (ascent is negative), so the visual middle
                // of the text lands on the middle of the view.
                canvas.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - (paint1.descent() + paint1.ascent()) / 2, paint1);
                BitmapDrawable bd = new BitmapDrawable(bitmap);//drawable que se utilizará como fondo
                textSize = textSizeAux*h/100;


            // setIluminable runs this method again, so the flag may also change after the view is
            // sized.
            if(iluminable) {
                //Inicializo el bitmap iluminado para que ocupe lo mismo que el View
                bmpIlu = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

                //Estableciendo características al paint
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(textSize);
                paint.setColor(color);
                paint.setTypeface(getTypeface());

                //Respecto al canvas primero lo creo con una imagen en este caso y con el metodo TextAlign.center
                Canvas canvasIlu = new Canvas(bmpIlu);
                // The glow is drawn in layers: plain text, a thick orange outline, translucent
                // white, then the blurred outline twice.
                canvasIlu.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - (paint.descent() + paint.ascent()) / 2, paint);

                //Creación del supuesto laser
                Paint mOutCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mOutCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The outline is a tenth of the text size, e.g. 6 px for 60 px text.
                mOutCirclePaint.setStrokeWidth(textSize / 10);
                mOutCirclePaint.setColor(context.getResources().getColor(R.color.naranja_memory));
                mOutCirclePaint.setTextSize(textSize);
                mOutCirclePaint.setTextAlign(Paint.Align.CENTER);
                mOutCirclePaint.setTypeface(getTypeface());

                //Para reflejo del laser
                Paint mInCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mInCirclePaint.setColor(Color.argb(100, 255, 255, 255));
                mInCirclePaint.setTextSize(textSize);
                mInCirclePaint.setTextAlign(Paint.Align.CENTER);
                mInCirclePaint.setTypeface(getTypeface());

                canvasIlu.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - (mOutCirclePaint.descent() + mOutCirclePaint.ascent()) / 2, mOutCirclePaint);
                canvasIlu.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - (mInCirclePaint.descent() + mInCirclePaint.ascent()) / 2, mInCirclePaint);

                //Laser itself: radio del brillo, 15% de la diagonal del View
                float mShadowRadius = (float) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)) * 15 / 100;

                // OUTER blurs only outside the glyph shapes, so the halo surrounds the text
                // without covering it. The outline drawn before this point stays sharp.
                mOutCirclePaint.setMaskFilter(new BlurMaskFilter(mShadowRadius, BlurMaskFilter.Blur.OUTER));

                canvasIlu.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - (mOutCirclePaint.descent() + mOutCirclePaint.ascent()) / 2, mOutCirclePaint);
                // Drawing the halo twice stacks the alpha and makes it brighter.
                canvasIlu.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - (mOutCirclePaint.descent() + mOutCirclePaint.ascent()) / 2, mOutCirclePaint);
            }
            else {
                if(bmpIlu != null) {
                    // Frees the glow pixels when glow is no longer wanted. onDraw does not draw
                    // the bitmap in that case.
                    bmpIlu.recycle();
                    bmpIlu = null;
                }
            }

            // The background is set only for the enabled state, so a disabled view shows no
            // rendered text.
            drawable.addState(new int[] { android.R.attr.state_enabled }, bd);
            setBackgroundDrawable(drawable);
        }

    }

    /**
     * Metodo llamado cada vez que tiene que dibujar el textView (es llamado por el sistema). Dibuja por encima del texto normal.
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so TextView does not draw its own text. The visible text
        // comes from the background bitmap.
        if(iluminable) {
            if (iluminado && bmpIlu != null) {
                // bmpIlu exists only if iluminable was true at the last size change, setIluminable
                // or text change with a non-zero size.
                canvas.drawBitmap(bmpIlu, 0, 0, null);
            }
        }
    }

    //Metodos varios
    /** Metodo utilizando varios métodos del constructor, para los diferentes constructores. */
    private void constructor(){}
}
