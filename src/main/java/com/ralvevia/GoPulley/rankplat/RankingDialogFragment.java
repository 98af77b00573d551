/*
 * Shows a score entry dialog. newInstance packs an app key, a score and a mode into the fragment's
 * arguments, and onCreateDialog unpacks them into a RankingDialog. The dialog takes a user name.
 * On OK it turns the score and mode into strings, hands them to the five-argument save and closes;
 * the other button only closes.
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

public class RankingDialogFragment extends DialogFragment {
	private static final String TAG = "RankingDialogFragment";
	private static final String APP_KEY = "appKey";
	private static final String SCORE = "score";
	private static final String MODE = "mode";
	
	public static RankingDialogFragment newInstance(String appKey, long score, int mode) {
		// The values travel in the arguments bundle because the system recreates fragments through
		// the no-argument constructor and restores only their arguments.
		RankingDialogFragment fragment = new RankingDialogFragment();
		
		Bundle args = new Bundle();
		args.putString(APP_KEY, appKey);
		args.putLong(SCORE, score);
		args.putInt(MODE, mode);
		fragment.setArguments(args);

		return fragment;
	}
	
	public void show(FragmentManager fm) {
		// Uses the fixed TAG so the fragment can be looked up again by that tag in the manager.
		this.show(fm, TAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments are only filled when the fragment came from newInstance; an instance made any
		// other way gets null here and fails on the first get.
		Bundle args = getArguments();
		
		return new RankingDialog(this.getActivity(),
				args.getString(APP_KEY), args.getLong(SCORE), args.getInt(MODE));
	}
	
    /**
     * Declared as an inner class, not a static one, so its key listener can call the enclosing
     * fragment's getActivity.
     */
    public class RankingDialog extends Dialog implements View.OnClickListener {

    	private String appKey = null;
    	private long score = 0;
    	/**
    	 * The default of 1 is always overwritten by the constructor.
    	 */
    	private int mode = 1;
    	private Button okButton = null;
    	private Button ngButton = null;
    	private EditText userNameEdit = null;
        private EditText modeEdit = null;

    	/**
    	 * コンストラクタ
    	 * @param activity
    	 */
    	public RankingDialog(FragmentActivity activity, String appKey, long score, int mode) {
    		super(activity);
    		
    		setOwnerActivity(activity);
    		// The layout must be set before the findViewById calls below, which search only this
    		// content and would otherwise return null.
    		setContentView(R.layout.ranking_dialog);
    		setTitle(R.string.ranking_title);

    		this.appKey = appKey;
    		this.score = score;
    		this.mode = mode;

    		// ウィジットの設定
    		okButton = (Button) findViewById(R.id.button_ok);
    		okButton.setOnClickListener(this);

    		ngButton = (Button) findViewById(R.id.button_ng);
    		ngButton.setOnClickListener(this);

    		userNameEdit = (EditText) findViewById(R.id.edit_name);
    		userNameEdit.setOnKeyListener(new View.OnKeyListener() {
                
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean ret = false;
                    
                    // 決定ボタンが押された時にキーボードを隠す
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        // This is the enclosing fragment's getActivity, which returns null once
                        // the fragment is detached.
                        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        ret = true;
                    }

                    return ret;
                }
            });

    	}

    	/**
    	 * save
    	 */
    	private void save() {
    		final String userName = userNameEdit.getText().toString();
    		final String comment = "";
    		// The long score becomes decimal text, so 1500 gives "1500". The comment and character
    		// key are passed as empty strings.
    		final String score = String.valueOf(this.score);
    		final String charaKey = "";
    		final String mode = String.valueOf(this.mode);

    		save(userName, mode, charaKey, score, comment);
    	}

    	/**
    	 * save
    	 * 
    	 * @param userName
    	 * @param mode
    	 * @param charaKey
    	 * @param score
    	 * @param comment
    	 */
    	private void save(String userName, String mode, String charaKey, String score, String comment) {
    	}

    	@Override
    	public void onClick(View v) {
    		// Compares by identity with the two buttons, so clicks from any other view do nothing.
    		// On OK, save runs before dismiss.
    		if (v == okButton) {
    			save();
    			this.dismiss();
    		} else if (v == ngButton) {
    			this.dismiss();
    		}

    	}

    }

}
