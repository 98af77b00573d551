/*
 * Shows a dialog that asks for a mode. newInstance stores the app key in the fragment's arguments,
 * and onCreateDialog builds a RankingPageDialog from it. On OK the dialog reads the mode field's
 * raw text, passes it to the one-argument move and closes; the other button only closes. Pressing
 * Enter in the field hides the keyboard.
 */
package com.ralvevia.GoPulley.rankplat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import jp.zenletec.nekokudari.R;

public class RankingPageDialogFragment extends DialogFragment {
	private static final String TAG = "RankingPageDialogFragment";
	private static final String APP_KEY = "appKey";
	
	public static RankingPageDialogFragment newInstance(String appKey) {
		// The key goes into the arguments rather than a constructor because the system recreates
		// fragments through the no-argument constructor and restores only their arguments.
		RankingPageDialogFragment fragment = new RankingPageDialogFragment();
		
		Bundle args = new Bundle();
		args.putString(APP_KEY, appKey);
		fragment.setArguments(args);

		return fragment;
	}
	
	public void show(FragmentManager fm) {
		this.show(fm, TAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Arguments are null unless the fragment came from newInstance, and in that case the
		// getString call fails.
		return new RankingPageDialog(this.getActivity(),
				args.getString(APP_KEY));
	}
	
    public class RankingPageDialog extends Dialog implements View.OnClickListener {

    	private String appKey = null;
    	private Button okButton = null;
    	private Button ngButton = null;
    	private EditText modeEdit = null;
        
    	public RankingPageDialog(FragmentActivity activity, String appKey) {
    		super(activity);

    		setOwnerActivity(activity);
    		// The layout has to be in place before findViewById, which searches only this content.
    		setContentView(R.layout.ranking_page_dialog);

    		this.appKey = appKey;

    		// ウィジットの設定
    		okButton = (Button) findViewById(R.id.button_ok);
    		okButton.setOnClickListener(this);

    		ngButton = (Button) findViewById(R.id.button_ng);
    		ngButton.setOnClickListener(this);

        	modeEdit = (EditText) findViewById(R.id.edit_mode);
            modeEdit.setOnKeyListener(new View.OnKeyListener() {
                
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean ret = false;
                    
                    // 決定ボタンが押された時にキーボードを隠す
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        ret = true;
                    }

                    return ret;
                }
            });

    	}

    	/**
    	 * move
    	 */
    	private void move() {
    		// The text is passed unparsed, so an empty field gives an empty string and non-numeric
    		// input is not rejected here.
    		final String mode = modeEdit.getText().toString();
    		move(mode);
    	}

    	/**
    	 * move
    	 * 
    	 * @param mode
    	 */
    	private void move(String mode) {
    	}

    	@Override
    	public void onClick(View v) {
    		// Identity comparison with the two buttons; clicks from any other view are ignored.
    		if (v == okButton) {
    			move();
    			this.dismiss();
    		} else if (v == ngButton) {
    			this.dismiss();
    		}

    	}

    }

}
