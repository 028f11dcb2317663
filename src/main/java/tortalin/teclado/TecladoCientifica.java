/*
 * A LinearLayout that inflates a scientific calculator keypad, sends every key to one of a few
 * shared handlers and turns each press into a token or command for listeners set by the host. The
 * handlers share state: shift and hyp pick alternate functions and are cleared after most actions,
 * and ans, set after a result, makes the next operator or function build on "Ans". The angle mode
 * cycles DEG, RAD, GRAD and lights one of three labels, while setColor restyles keys and shadows
 * from a fixed set of palette colors. Each handler calls its listener directly, so the matching
 * setter must be called before that key is pressed.
 */
package tortalin.teclado;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import matematicas.Mode;

import tortalin.botoncustom.BotonCustom;
import tortalin.teclado.listeners.OnBorrarListener;
import tortalin.teclado.listeners.OnEscriureListener;
import tortalin.teclado.listeners.OnIgualListener;
import tortalin.teclado.listeners.OnMemoryListener;
import tortalin.teclado.listeners.OnModeListener;
import tortalin.teclado.listeners.OnParentesisListener;
import tortalin.teclado.listeners.OnShiftHypListener;

public class TecladoCientifica extends LinearLayout {
	private Context context;
	/**
	 * shift and hyp are one-shot modifiers toggled by their keys, memory drives the color of the
	 * btnM label, and ans is true right after equals, percent or a mode conversion so the next key
	 * continues from the previous result.
	 */
	private boolean shift, hyp, memory, ans;
	/**
	 * Indicator labels for DEG, RAD and GRAD; canviarMode gives the active one orange text with a
	 * glow and resets the others to white.
	 */
	private TextView tvD, tvR, tvG;
	private BotonCustom btShift, btMode, btnM, btnCr, btMS, btM, btHyp, btLog, btLn, btSin,
			btCos, btTan, btArrel, btX2, btX3, btPot, btOP, btTP, btAC, btDel, bt0, bt1, bt2, bt3, 
			bt4, bt5, bt6, bt7, bt8, bt9, btDiv, btSuma, btResta, btMult, btComa, btExp,
			btAns, btIgual;
	private Vibrator vibrar;
	/**
	 * Gates vibrar; it starts false, so nothing vibrates until habilitarVibracion(true) is called.
	 */
	private boolean consolador;
	private Mode mode;
	/**
	 * Current key color; setColor and fijarColorMemoria compare it by exact int value against
	 * resource colors to choose shadows and the memory label color.
	 */
	private int colorTeclado;
	/**
	 * Count of opened parentheses not yet closed; btTP emits ')' only while it is above zero, and
	 * the host can adjust it through the public counters.
	 */
	private int parentesis;
	/**
	 * Package-private callbacks, each null until its setter is called.
	 */
	OnShiftHypListener lShift;
	OnMemoryListener lMemory;
	OnParentesisListener lParentesis;
	OnEscriureListener lEscriure;
	OnModeListener lMode;
	OnBorrarListener lBorrar;
	OnIgualListener lIgual;
	/**
	 * Reset to 0 by memory store or add, AC and equals, and lowered by restarEcuacionSegundo; the
	 * shown handlers never raise it.
	 */
	private int ecuacionSegundo=0;

	/**
	 * Used when the keypad is built in code; like the XML constructor, it runs the full setup at
	 * once.
	 */
	public TecladoCientifica(Context context) {
		super(context);
		this.context = context;
		inicialitzar();
	}

	public TecladoCientifica(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inicialitzar();
	}

	/**
	 * No lower bound is applied, so calls made after a reset give negative values.
	 */
	public void restarEcuacionSegundo(){
		ecuacionSegundo--;
	}

	/**
	 * Order matters: the layout is inflated into this view with attachToRoot true so findViewById
	 * finds the keys, and habilitarSonido and asignarEvents run only after every key field is
	 * assigned. Long-press shortcuts are not attached here; setLlargaPulsacio must be called for
	 * them.
	 */
	private void inicialitzar() {
		shift = false;
		hyp= false;
		memory= false;
		ans= false;
		parentesis=0;
		vibrar= (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
		consolador= false;
		// The keypad starts in the azul palette, so until setColor is called fijarColorMemoria
		// takes its azul branch.
		colorTeclado= context.getResources().getColor(R.color.azul);
		mode = Mode.DEG;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.teclado_cientifica, this, true);
		tvD= findViewById(R.id.tvD);
		tvR= findViewById(R.id.tvR);
		tvG= findViewById(R.id.tvG);
		btShift = findViewById(R.id.btShift);
		btMode = findViewById(R.id.btMode);
		btnM= findViewById(R.id.btnM);
		btnCr= findViewById(R.id.btnCr);
		btMS= findViewById(R.id.btMS);
		btM = findViewById(R.id.btM);
		btHyp= findViewById(R.id.btHyp);
		btLog= findViewById(R.id.btLog);
		btLn = findViewById(R.id.btLn);
		btSin= findViewById(R.id.btSin);
		btCos= findViewById(R.id.btCos);
		btTan= findViewById(R.id.btTan);
		btArrel= findViewById(R.id.btArrel);
		btX2= findViewById(R.id.btX2);
		btX3= findViewById(R.id.btX3);
		btPot= findViewById(R.id.btPot);
		btOP= findViewById(R.id.btOP);
		btTP= findViewById(R.id.btTP);
		bt0= findViewById(R.id.bt0);
		bt1= findViewById(R.id.bt1);
		bt2= findViewById(R.id.bt2);
		bt3= findViewById(R.id.bt3);
		bt4= findViewById(R.id.bt4); 
		bt5= findViewById(R.id.bt5);
		bt6= findViewById(R.id.bt6);
		bt7= findViewById(R.id.bt7);
		bt8= findViewById(R.id.bt8);
		bt9= findViewById(R.id.bt9);
		btDel= findViewById(R.id.btDel);
		btAC= findViewById(R.id.btAC);
		btMult= findViewById(R.id.btMult);
		btDiv= findViewById(R.id.btDiv);
		btSuma= findViewById(R.id.btSuma);
		btResta= findViewById(R.id.btResta);
		btComa= findViewById(R.id.btComa);
		btExp= findViewById(R.id.btExp);
		btAns= findViewById(R.id.btAns);
		btIgual= findViewById(R.id.btIgual);
		// Key click sounds are on by default; the host can turn them off with
		// habilitarSonido(false).
		habilitarSonido(true);
		asignarEvents();
	}

	/**
	 * Habilitar vibracion a true o false
	 */
	public void habilitarVibracion(boolean si) {
		this.consolador = si;
	}

	public void setLlargaPulsacio(boolean llargaPulsacio) {
		// With long press on, most of these keys emit their shifted variant without pressing
		// shift, btIgual gives percent, btMode converts and btM subtracts from memory; each
		// long-press handler returns true, so no click follows.
		if (llargaPulsacio) {
			btMode.setOnLongClickListener(listenerLongMode);
			btnCr.setOnLongClickListener(listenerLongEscriure);
			btM.setOnLongClickListener(memoriaLongListener);
			btLog.setOnLongClickListener(listenerLongEscriure);
			btLn.setOnLongClickListener(listenerLongEscriure);
			btSin.setOnLongClickListener(listenerLongEscriure);
			btCos.setOnLongClickListener(listenerLongEscriure);
			btTan.setOnLongClickListener(listenerLongEscriure);
			btX3.setOnLongClickListener(listenerLongEscriure);
			btPot.setOnLongClickListener(listenerLongEscriure);
			bt1.setOnLongClickListener(listenerLongEscriure);
			bt2.setOnLongClickListener(listenerLongEscriure);
			bt0.setOnLongClickListener(listenerLongEscriure);
			btComa.setOnLongClickListener(listenerLongEscriure);
			btIgual.setOnLongClickListener(listenerPerCent);
		}
		else{
			btMode.setOnLongClickListener(null);
			btnCr.setOnLongClickListener(null);
			btM.setOnLongClickListener(null);
			btLog.setOnLongClickListener(null);
			btLn.setOnLongClickListener(null);
			btSin.setOnLongClickListener(null);
			btCos.setOnLongClickListener(null);
			btTan.setOnLongClickListener(null);
			btX3.setOnLongClickListener(null);
			btPot.setOnLongClickListener(null);
			bt7.setOnLongClickListener(null);
			bt1.setOnLongClickListener(null);
			bt2.setOnLongClickListener(null);
			bt0.setOnLongClickListener(null);
			btComa.setOnLongClickListener(null);
			btIgual.setOnLongClickListener(null);
		}
	}

	/**
	 * Insertar efecto brillo en un TextView transparente
	 */
	private void insertarBrillo(Button tv) {
		// Sets an OUTER blur with radius 20 on the button's text paint, which draws only the halo
		// outside the glyphs, then invalidates this whole layout rather than just the button.
		BlurMaskFilter blurMaskFilter = null;
		int radio = 20;
		blurMaskFilter = new BlurMaskFilter(radio, BlurMaskFilter.Blur.OUTER);  
		tv.getPaint().setMaskFilter(blurMaskFilter); 
		invalidate();

	}

	/**
	 * Habilitar sonido en los botones
	 */
	public void habilitarSonido(boolean si) {
		// Applies the same flag to every key field, shift and hyp included.
		btShift.setSoundEffectsEnabled(si);
		btMode.setSoundEffectsEnabled(si);
		btnCr.setSoundEffectsEnabled(si);
		btnM.setSoundEffectsEnabled(si);
		btMS.setSoundEffectsEnabled(si);
		btM.setSoundEffectsEnabled(si);
		btHyp.setSoundEffectsEnabled(si);
		btLog.setSoundEffectsEnabled(si);
		btLn.setSoundEffectsEnabled(si);
		btSin.setSoundEffectsEnabled(si);
		btCos.setSoundEffectsEnabled(si);
		btTan.setSoundEffectsEnabled(si);
		btArrel.setSoundEffectsEnabled(si);
		btX2.setSoundEffectsEnabled(si);
		btX3.setSoundEffectsEnabled(si);
		btPot.setSoundEffectsEnabled(si);
		btOP.setSoundEffectsEnabled(si);
		btTP.setSoundEffectsEnabled(si);
		bt0.setSoundEffectsEnabled(si);
		bt1.setSoundEffectsEnabled(si);
		bt2.setSoundEffectsEnabled(si);
		bt3.setSoundEffectsEnabled(si);
		bt4.setSoundEffectsEnabled(si); 
		bt5.setSoundEffectsEnabled(si);
		bt6.setSoundEffectsEnabled(si);
		bt7.setSoundEffectsEnabled(si);
		bt8.setSoundEffectsEnabled(si);
		bt9.setSoundEffectsEnabled(si);
		btDel.setSoundEffectsEnabled(si);
		btAC.setSoundEffectsEnabled(si);
		btMult.setSoundEffectsEnabled(si);
		btDiv.setSoundEffectsEnabled(si);
		btSuma.setSoundEffectsEnabled(si);
		btResta.setSoundEffectsEnabled(si);
		btComa.setSoundEffectsEnabled(si);
		btExp.setSoundEffectsEnabled(si);
		btAns.setSoundEffectsEnabled(si);
		btIgual.setSoundEffectsEnabled(si);
	}

	private void asignarEvents() {
		// Keys are grouped onto shared handlers that tell keys apart by view id, so a new key
		// needs both a line here and a branch in its handler; listenerEscriure sends an empty
		// string for an id it does not match.
		btShift.setOnClickListener(listenerShift);
		btMode.setOnClickListener(listenerMode);
		btnCr.setOnClickListener(listenerEscriure); 
		btnM.setOnClickListener(memoriaListener); 
		btMS.setOnClickListener(memoriaListener); 
		btM.setOnClickListener(memoriaListener); 
		btHyp.setOnClickListener(listenerShift); 
		btLog.setOnClickListener(listenerEscriure); 
		btLn.setOnClickListener(listenerEscriure); 
		btSin.setOnClickListener(listenerEscriure); 
		btCos.setOnClickListener(listenerEscriure); 
		btTan.setOnClickListener(listenerEscriure); 
		btArrel.setOnClickListener(listenerEscriure); 
		btX2.setOnClickListener(listenerEscriure); 
		btX3.setOnClickListener(listenerEscriure); 
		btPot.setOnClickListener(listenerEscriure); 
		btOP.setOnClickListener(listenerParentesis); 
		btTP.setOnClickListener(listenerParentesis); 
		bt0.setOnClickListener(listenerEscriure); 
		bt1.setOnClickListener(listenerEscriure); 
		bt2.setOnClickListener(listenerEscriure); 
		bt3.setOnClickListener(listenerEscriure); 
		bt4.setOnClickListener(listenerEscriure); 
		bt5.setOnClickListener(listenerEscriure); 
		bt6.setOnClickListener(listenerEscriure); 
		bt7.setOnClickListener(listenerEscriure); 
		bt8.setOnClickListener(listenerEscriure); 
		bt9.setOnClickListener(listenerEscriure); 
		btDel.setOnClickListener(listenerBorrar); 
		btAC.setOnClickListener(listenerBorrar); 
		btMult.setOnClickListener(listenerEscriure); 
		btDiv.setOnClickListener(listenerEscriure); 
		btSuma.setOnClickListener(listenerEscriure); 
		btResta.setOnClickListener(listenerEscriure); 
		btComa.setOnClickListener(listenerEscriure); 
		btExp.setOnClickListener(listenerEscriure); 
		btAns.setOnClickListener(listenerEscriure); 
		btIgual.setOnClickListener(listenerIgual); 
	}

	/**
	 * Maps btnM to GET, btMS to SET and btM to SUMAR, or to RESTAR while shift is on, then lights
	 * the memory label and clears the modifiers so shift applies to this press only.
	 */
	private android.view.View.OnClickListener memoriaListener= new View.OnClickListener() {

		public void onClick(View v) {
			String operacio="";
			if(v.getId()== R.id.btnM) operacio= "GET";
			else if(v.getId()== R.id.btMS) {
				operacio= "SET";
				// Storing or adding to memory resets ecuacionSegundo; recall (GET) leaves it
				// alone.
				ecuacionSegundo= 0;
			}
			else if (v.getId()== R.id.btM) {
				if(!shift){
					operacio= "SUMAR";
					ecuacionSegundo= 0;
				}
				else {
					operacio= "RESTAR";
					ecuacionSegundo= 0;
				}
			}
			memory= true;
			if(memory){
				// Only an orange keypad is checked here, giving blue text, while every other
				// palette gets orange; fijarColorMemoria's fuller table applies on the next
				// setColor or setMemory.
				if(colorTeclado== context.getResources().getColor(R.color.naranja)) btnM.setTextColor(getResources().getColor(R.color.azul));
				else btnM.setTextColor(getResources().getColor(R.color.naranja));
			}
			else {
				btnM.setTextColor(Color.WHITE);
				memory= false;
			}
			lMemory.onMemory(operacio);
			desmarcarShiftHyp();
			vibrar();
		}
	};
	
	private OnLongClickListener memoriaLongListener= new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Always subtracts, ignoring shift, and unlike the click handler it leaves shift, hyp
			// and the memory label untouched.
			lMemory.onMemory("RESTAR");
			vibrar();
			return true;
		}
	};

	private android.view.View.OnClickListener listenerShift = new OnClickListener() {

		public void onClick(View v) {			
			// Switching off restores btShift to amarillo and btHyp to the keypad color, the same
			// colors desmarcarShiftHyp uses, while switching on swaps in the activated drawable.
			Resources res = context.getResources();
			int colorAmarillo= res.getColor(R.color.amarillo);
			if (v.getId() == R.id.btShift) {
				if (shift) {
					btShift.setColor(colorAmarillo);
				} else
					btShift.setBackgroundResource(R.drawable.estilo_boton_shift_activado);
				// The flag flips after styling, so the style follows the old state: with shift
				// false the activated drawable is set and shift becomes true.
				shift = shift ? false : true;
			} else if (v.getId() == R.id.btHyp) {
				if (hyp) {
					btHyp.setColor(colorTeclado);
				} else
					btHyp.setBackgroundResource(R.drawable.estilo_boton_shift_activado);
				hyp = hyp ? false : true;
			}
			// The listener gets no argument, so it is not told which key changed or its new state.
			lShift.OnShiftHyp();
			vibrar();
		}

	};

	private android.view.View.OnClickListener listenerParentesis = new OnClickListener() {

		public void onClick(View v) {
			// '(' always counts up, while ')' is sent only while the count is above zero. From 1,
			// two ')' presses emit once and drop to 0, and the second does nothing, not even
			// vibrate. Neither key clears shift, hyp or ans.
			if (v.getId() == R.id.btOP) {
				parentesis++;
				lParentesis.onParentesis('(');
				vibrar();
			} else if (v.getId() == R.id.btTP) {
				if(parentesis> 0){
					parentesis--;
					lParentesis.onParentesis(')');
					vibrar();
				}
			}
		}

	};

	private android.view.View.OnClickListener listenerBorrar = new OnClickListener() {

		public void onClick(View v) {
			String operacio="";
			// DEL and AC both clear ans, so the next operator does not prefix "Ans"; only AC also
			// resets ecuacionSegundo.
			if(v.getId()== R.id.btDel) operacio="DEL";
			else if(v.getId()== R.id.btAC) {
				operacio="AC";
				ecuacionSegundo= 0;
			}
			ans=false;
			lBorrar.onBorrar(operacio);
			desmarcarShiftHyp();
			vibrar();
		}
	};

	private android.view.View.OnClickListener listenerIgual = new OnClickListener() {

		public void onClick(View v) {
			// Shift must be read before desmarcarShiftHyp clears it; shift turns equals into '%'.
			if(!shift) lIgual.onIgual('=');
			else lIgual.onIgual('%');
			desmarcarShiftHyp();
			ans=true;
			ecuacionSegundo= 0;
			vibrar();
		}
	};
	
	private OnLongClickListener listenerPerCent= new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Acts like shifted equals, but it leaves ecuacionSegundo unchanged.
			lIgual.onIgual('%');
			desmarcarShiftHyp();
			ans= true;
			vibrar();
			return true;
		}
	};

	private android.view.View.OnClickListener listenerEscriure = new View.OnClickListener() {

		public void onClick(View v) {
			// Builds one token from the key id plus the shift, hyp and ans flags. "Ans" goes after
			// prefix functions and before postfix or binary operators. With ans true, btSin with
			// hyp on gives "sinh Ans", btSuma gives "Ans+" and btX2 gives "Ans²", while a digit
			// gives just the digit, so typing after a result starts fresh.
			String operador = "";
			int idVista = v.getId();
			if (idVista == R.id.btnCr) {
				// Gives "C" or, with shift, "P", prefixed with "Ans" after a result, e.g. "AnsP".
				if (ans)	operador += "Ans";
				if (!shift) {
					operador +="C";
				} else
					operador +="P";
			} else if (idVista == R.id.btLog) {
				// Function names end in a space separating them from their argument, which "Ans"
				// fills at once when ans is set.
				if(!shift) operador+= "log ";
				else operador+= "10ⁿ";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btLn) {
				if(!shift) operador+= "ln ";
				else operador+= "eⁿ";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btSin) {
				if(!shift){
					if(!hyp)operador+= "sin ";
					else operador+= "sinh ";
				}	
				else {
					if(!hyp) operador+= "sin⁻¹ ";
					else operador+= "sinh⁻¹ ";
				}
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btCos) {
				if(!shift){
					if(!hyp)operador+= "cos ";
					else operador+= "cosh ";
				}	
				else {
					if(!hyp) operador+= "cos⁻¹ ";
					else operador+= "cosh⁻¹ ";
				}
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btTan) {
				if(!shift){
					if(!hyp)operador+= "tan ";
					else operador+= "tanh ";
				}	
				else {
					if(!hyp) operador+= "tan⁻¹ ";
					else operador+= "tanh⁻¹ ";
				}
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btArrel) {
				operador+= "√";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btX2) {
				if(ans) operador+= "Ans";
				operador+= "²";
			} else if (idVista == R.id.btX3) {
				if(!shift) {
					if(ans) operador+= "Ans";
					operador+= "³";
				}
				else {
					operador+= "³√";
					if(ans) operador+= "Ans";
				}
			} else if (idVista == R.id.btPot) {
				if(ans) operador+= "Ans";
				if(!shift) operador+= "^";
				else operador+= "ⁿ√";
			} else if (idVista == R.id.bt0) {
				if(shift) operador+= "e";
				else operador+= "0";
			} else if (idVista == R.id.bt1) {
				// Shifted 1 is the reciprocal, "1÷", or "1÷Ans" after a result.
				if(shift) {
					if(ans) operador+= "1÷Ans";
					else operador+= "1÷";
				}
				else {
					operador+= "1";
				}
			} else if (idVista == R.id.bt2) {
				if(shift) {
					if(ans) operador+= "Ans!";
					else operador+= "!";
				}
				else operador+= "2";
			} else if (idVista == R.id.bt3) {
				operador+= "3";
			} else if (idVista == R.id.bt4) {
				operador+= "4";
			} else if (idVista == R.id.bt5) {
				operador+= "5";
			} else if (idVista == R.id.bt6) {
				operador+= "6";
			} else if (idVista == R.id.bt7) {
				operador+= "7";
			} else if (idVista == R.id.bt8) {
				operador+= "8";
			} else if (idVista == R.id.bt9) {
				operador+= "9";
			} else if (idVista == R.id.btMult) {
				if(ans) operador+= "Ans×";
				else operador+= "×";
			} else if (idVista == R.id.btDiv) {
				if(ans) operador+= "Ans÷";
				else operador+= "÷";
			} else if (idVista == R.id.btSuma) {
				if(ans) operador+= "Ans+";
				else operador+= "+";
			} else if (idVista == R.id.btResta) {
				if(ans) operador+= "Ans-";
				else operador+= "-";
			} else if (idVista == R.id.btComa) {
				if(shift) operador+= "π";
				else operador+= ".";
			} else if (idVista == R.id.btExp) {
				if(ans) operador+= "AnsE";
				else operador+= "E";
			} else if (idVista == R.id.btAns) {
				operador+= "Ans";
			}
			// Any key in this handler clears ans, digits included, so "Ans" is added at most once
			// per result.
			if(ans)ans=false;
			lEscriure.onEscriure(operador);
			desmarcarShiftHyp();
			vibrar();
		}
	};

	private OnLongClickListener listenerLongEscriure = new View.OnLongClickListener() {

		public boolean onLongClick(View v) {
			int idVista;
			String operador = "";
			idVista = v.getId();
			// Repeats the shifted branches of listenerEscriure without needing shift; hyp still
			// picks the hyperbolic inverse trig functions.
			if (idVista == R.id.btnCr) {
				if (ans)	operador += "Ans";
				operador +="P";
			} else if (idVista == R.id.btLog) {
				operador+= "10ⁿ";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btLn) {
				operador+= "eⁿ";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btSin) {
				if(!hyp) operador+= "sin⁻¹ ";
				else operador+= "sinh⁻¹ ";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btCos) {
				if(!hyp) operador+= "cos⁻¹ ";
				else operador+= "cosh⁻¹ ";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btTan) {
				if(!hyp) operador+= "tan⁻¹ ";
				else operador+= "tanh⁻¹ ";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btX3) {
				operador+= "³√";
				if(ans) operador+= "Ans";
			} else if (idVista == R.id.btPot) {
				if(ans) operador+= "Ans";
				operador+= "ⁿ√";
			} else if (idVista == R.id.bt1) {
				if(ans) operador+= "1÷Ans";
				else operador+= "1÷";
			} else if (idVista == R.id.bt2) {
				if(ans) operador+= "Ans!";
				else operador+= "!";
			} else if (idVista == R.id.bt0) {
				operador+= "e";
			} else if (idVista == R.id.btComa) {
				operador+= "π";
			} else if (idVista == R.id.bt7) {
			}
			// Unmatched ids send an empty token; ans is cleared after the listener call, but the
			// string was already built.
			lEscriure.onEscriure(operador);
			desmarcarShiftHyp();
			if(ans)ans=false;
			vibrar();
			return true;
		}

	};

	private android.view.View.OnClickListener listenerMode = new View.OnClickListener() {
		public void onClick(View v) {
			String ansString="";
			// The mode passed to the listener is the new one after cycling. Without shift the
			// command is CANVIAR with an empty Ans string. With shift it is CONVERSIO. If ans was
			// set, "Ans" is passed. Otherwise "" is passed and ans becomes true, so the next key
			// builds on the result. Example: in DEG with ans false, shift then Mode sends (RAD,
			// "CONVERSIO", "").
			if (!shift) {
				canviarMode();
				lMode.onMode(mode, "CANVIAR",ansString);
			} else {
				canviarMode();
				if(ans) ansString="Ans";
				else ans= true;
				lMode.onMode(mode, "CONVERSIO",ansString);
				// Modifiers are cleared only on the conversion path; a plain mode change leaves
				// hyp as it was.
				desmarcarShiftHyp();
			}

			vibrar();
		}
	};

	private OnLongClickListener listenerLongMode = new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
			// Same as a shifted Mode press, but shift and hyp stay as they were.
			canviarMode();
			if(ans) lMode.onMode(mode, "CONVERSIO","Ans");
			else {
				lMode.onMode(mode, "CONVERSIO","");
				ans= true;
			}
			vibrar();
			return true;
		}

	};

	/**
	 * Cycles DEG→RAD→GRAD→DEG. The new mode's label gets orange text and a yellow glow (radius 25,
	 * offset 2,2). The previous label goes back to white, and radius 0 removes its shadow.
	 */
	private void canviarMode() {
		Resources res = context.getResources();
		int colorNaranja = res.getColor(R.color.naranja);
		int sombraRadio=25;
		int sombraDX=2;
		int sombraDY=2;
		if (mode.equals(Mode.DEG)) {
			mode = Mode.RAD;
			tvD.setTextColor(Color.WHITE);
			tvD.setShadowLayer(0, 0, 0, Color.WHITE);
			tvR.setTextColor(colorNaranja);
			tvR.setShadowLayer(sombraRadio, sombraDX, sombraDY, Color.YELLOW);
		} else if (mode.equals(Mode.RAD)) {
			mode = Mode.GRAD;
			tvR.setTextColor(Color.WHITE);
			tvR.setShadowLayer(0, 0, 0, Color.WHITE);
			tvG.setTextColor(colorNaranja);
			tvG.setShadowLayer(sombraRadio, sombraDX, sombraDY, Color.YELLOW);
		} else if (mode.equals(Mode.GRAD)) {
			mode = Mode.DEG;
			tvG.setTextColor(Color.WHITE);
			tvG.setShadowLayer(0, 0, 0, Color.WHITE);
			tvD.setTextColor(colorNaranja);
			tvD.setShadowLayer(sombraRadio, sombraDX, sombraDY, Color.YELLOW);
		}
	}

	private void desmarcarShiftHyp() {
		// Restores only the keys that were active, using the same colors as listenerShift's off
		// branches, then clears both flags.
		Resources res = context.getResources();
		int colorAmarillo= res.getColor(R.color.amarillo);
		if (shift) btShift.setColor(colorAmarillo);
		if (hyp) btHyp.setColor(colorTeclado);
		shift = false;
		hyp = false;
	}

	/**
	 * Indicar el color al teclado
	 */
	public void setColor(int color){
		// Stored first because fijarColorMemoria reads it. btShift is not recolored, so it keeps
		// its own color.
		colorTeclado= color;
		fijarColorMemoria();
		btMode.setColor(colorTeclado);
		btnCr.setColor(colorTeclado);
		btnM.setColor(colorTeclado);
		btMS.setColor(colorTeclado);
		btM.setColor(colorTeclado);
		btHyp.setColor(colorTeclado);
		btLog.setColor(colorTeclado);
		btLn.setColor(colorTeclado);
		btSin.setColor(colorTeclado);
		btCos.setColor(colorTeclado);
		btTan.setColor(colorTeclado);
		btArrel.setColor(colorTeclado);
		btX2.setColor(colorTeclado);
		btX3.setColor(colorTeclado);
		btPot.setColor(colorTeclado);
		btOP.setColor(colorTeclado);
		btTP.setColor(colorTeclado);
		bt7.setColor(colorTeclado);
		bt8.setColor(colorTeclado);
		bt9.setColor(colorTeclado);
		bt4.setColor(colorTeclado); 
		bt5.setColor(colorTeclado);
		bt6.setColor(colorTeclado);
		btMult.setColor(colorTeclado);
		btDiv.setColor(colorTeclado);
		bt1.setColor(colorTeclado);
		bt2.setColor(colorTeclado);
		bt3.setColor(colorTeclado);
		btSuma.setColor(colorTeclado);
		btResta.setColor(colorTeclado);
		bt0.setColor(colorTeclado);
		btComa.setColor(colorTeclado);
		btExp.setColor(colorTeclado);
		btAns.setColor(colorTeclado);
		btIgual.setColor(colorTeclado);
		Resources res = context.getResources();
		int colorAzul= res.getColor(R.color.azul);
		int colorAzulClaro= res.getColor(R.color.azul_claro);
		int colorGris= res.getColor(R.color.gris_oscuro_m);
		int colorMagenta= res.getColor(R.color.magenta);
		int colorMorado= res.getColor(R.color.morado_claro);
		int colorNaranja= res.getColor(R.color.naranja);
		int colorVerde= res.getColor(R.color.verde);
		int colorVerdeLimon= res.getColor(R.color.verde_limon);
		int colorVerdeOscuro= res.getColor(R.color.verde_oscuro);
		// Shadow by palette: azul glows azul_claro, verde and verde_limon glow verde_oscuro, all
		// with radius 5. Gris, magenta, morado and naranja get radius 0, and so does any color
		// outside these since radio starts at 0, which removes the shadow. The offsets are always
		// 0.
		int colorDifuminado=colorAzul;
		float radio=0, rX=0, rY=0;
		if(colorTeclado== colorAzul){
			radio= 5;
			colorDifuminado=colorAzulClaro;
		}
		else if(colorTeclado== colorGris || colorTeclado== colorMagenta
				 || colorTeclado== colorMorado || colorTeclado== colorNaranja){
			radio=0;
			rX=0;
			rY=0;
		
		}
		else if(colorTeclado== colorVerde){
			radio= 5;
			colorDifuminado=colorVerdeOscuro;
		}
		else if(colorTeclado== colorVerdeLimon){
			radio= 5;
			colorDifuminado=colorVerdeOscuro;
		}
		btMode.setShadowLayer(radio, rX, rY, colorDifuminado);
		btnCr.setShadowLayer(radio, rX, rY, colorDifuminado);
		btnM.setShadowLayer(radio, rX, rY, colorDifuminado);
		btMS.setShadowLayer(radio, rX, rY, colorDifuminado);
		btM.setShadowLayer(radio, rX, rY, colorDifuminado);
		btHyp.setShadowLayer(radio, rX, rY, colorDifuminado);
		btLog.setShadowLayer(radio, rX, rY, colorDifuminado);
		btLn.setShadowLayer(radio, rX, rY, colorDifuminado);
		btSin.setShadowLayer(radio, rX, rY, colorDifuminado);
		btCos.setShadowLayer(radio, rX, rY, colorDifuminado);
		btTan.setShadowLayer(radio, rX, rY, colorDifuminado);
		btArrel.setShadowLayer(radio, rX, rY, colorDifuminado);
		btX2.setShadowLayer(radio, rX, rY, colorDifuminado);
		btX3.setShadowLayer(radio, rX, rY, colorDifuminado);
		btPot.setShadowLayer(radio, rX, rY, colorDifuminado);
		btOP.setShadowLayer(radio, rX, rY, colorDifuminado);
		btTP.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt7.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt8.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt9.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt4.setShadowLayer(radio, rX, rY, colorDifuminado); 
		bt5.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt6.setShadowLayer(radio, rX, rY, colorDifuminado);
		btMult.setShadowLayer(radio, rX, rY, colorDifuminado);
		btDiv.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt1.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt2.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt3.setShadowLayer(radio, rX, rY, colorDifuminado);
		btSuma.setShadowLayer(radio, rX, rY, colorDifuminado);
		btResta.setShadowLayer(radio, rX, rY, colorDifuminado);
		bt0.setShadowLayer(radio, rX, rY, colorDifuminado);
		btComa.setShadowLayer(radio, rX, rY, colorDifuminado);
		btExp.setShadowLayer(radio, rX, rY, colorDifuminado);
		btAns.setShadowLayer(radio, rX, rY, colorDifuminado);
		btIgual.setShadowLayer(radio, rX, rY, colorDifuminado);
	}

	/**
	 * Pone el color de la M (Memoria) en blanco, naranja o azul en funcion del caso 
	 */
	private void fijarColorMemoria() {
		Resources res = context.getResources();
		int colorAzul= res.getColor(R.color.azul);
		int colorGris= res.getColor(R.color.gris_oscuro_m);
		int colorVerde= res.getColor(R.color.verde);
		int colorVerdeLimon= res.getColor(R.color.verde_limon);
		int colorMagenta= res.getColor(R.color.magenta);
		int colorMorado= res.getColor(R.color.morado_claro);
		int colorNaranja= res.getColor(R.color.naranja);
		// With memory on, only the azul and gris palettes get an orange label; every other color,
		// unlisted ones included, gets azul. With memory off the label is white.
		if (memory){ 
			if(colorTeclado== colorAzul) btnM.setTextColor(colorNaranja);
			else if(colorTeclado== colorGris) btnM.setTextColor(colorNaranja);
			else if(colorTeclado== colorVerde) btnM.setTextColor(colorAzul);
			else if(colorTeclado== colorVerdeLimon) btnM.setTextColor(colorAzul);
			else if(colorTeclado== colorMagenta) btnM.setTextColor(colorAzul);
			else if(colorTeclado== colorMorado) btnM.setTextColor(colorAzul);
			else if(colorTeclado== colorNaranja) btnM.setTextColor(colorAzul);
			else btnM.setTextColor(colorAzul);
		}
		else btnM.setTextColor(Color.WHITE);
	}

	public void vibrar(){
		// A 30 ms pulse, only when habilitarVibracion(true) was called; public so the host can
		// trigger the same feedback.
		if(consolador) vibrar.vibrate(30);
	}

	public void setMemory(boolean memory){
		// Lets the host sync the label when memory changes outside these keys; the color follows
		// the current palette.
		this.memory= memory;
		fijarColorMemoria();
	}

	public void sumarParentesis(){
		// For the host to keep the count right when it changes parentheses itself; unlike the btTP
		// key, restarParentesis has no lower bound.
		parentesis++;
	}

	public void restarParentesis(){
		parentesis--;
	}

	public void setParentesis(int parentesis){
		// Overwrites the count outright, e.g. 0 makes btTP ignore presses until the next '('.
		this.parentesis= parentesis;
	}

	/**
	 * Fijar el listener para la funcion Shift y Hyperbolica
	 */
	public void setOnShiftHypListener(OnShiftHypListener l) {
		// One listener is kept per kind, and a later call replaces the earlier one.
		this.lShift = l;
	}

	/**
	 * Fijar el listener para la memoria
	 */
	public void setOnMemoryListener(OnMemoryListener l) {
		this.lMemory = l;
	}

	/**
	 * Fijar el listener para el parentesis
	 */
	public void setOnParentesisListener(OnParentesisListener l) {
		this.lParentesis = l;
	}

	/**
	 * Fijar el listener para escribir texto en la pantalla
	 */
	public void setOnEscriureListener(OnEscriureListener l) {
		this.lEscriure = l;
	}

	/**
	 * Fijar el listener para el modo DEG, RAD & GRAD.
	 */
	public void setOnModeListener(OnModeListener l) {
		this.lMode = l;
	}

	/**
	 * Fijar el listener para borrar valores.
	 */
	public void setOnBorrarListener(OnBorrarListener l) {
		this.lBorrar = l;
	}

	/**
	 * Fijar el listener para hacer IGUAL.
	 */
	public void setOnIgualListener(OnIgualListener l) {
		this.lIgual = l;
	}

}
