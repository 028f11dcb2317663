/*
 * Custom list preference that draws its summary text in a typeface loaded from the app's assets.
 * Every constructor loads the font, and each time the row view is bound the font is applied to the
 * summary TextView, after the parent has filled in the text.
 */
package com.tortalin.preferencias;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ColorListPreference extends ListPreference {

    private Typeface tfFontAwesome;

	public ColorListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        inicializar();
	}

	public ColorListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        inicializar();
	}

	public ColorListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
        inicializar();
	}

	public ColorListPreference(Context context) {
		super(context);
        inicializar();
	}

    /**
     * Runs from every constructor, so each instance creates its own Typeface from the asset path.
     * A missing or unreadable asset makes createFromAsset throw while the preference is being
     * constructed.
     */
    private void inicializar() {
        tfFontAwesome = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontawesome_webfont.ttf");
    }

    @Override
    protected void onBindView(View view) {
        // super.onBindView must run first because it writes the summary text. The typeface is then
        // set on that same view. The bound layout must contain android.R.id.summary; otherwise
        // findViewById returns null and setTypeface throws.
        super.onBindView(view);
        TextView summaryView = view.findViewById(android.R.id.summary);
        summaryView.setTypeface(tfFontAwesome);
    }

    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
    }
}
