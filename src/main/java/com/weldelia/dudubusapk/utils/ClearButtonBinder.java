package com.weldelia.dudubusapk.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * A utility class for binding clearing button implement to EditText
 */
public class ClearButtonBinder {



    /**
     * These fields are static and hold the most recently bound button and field; each
     * registered watcher acts on its own bound pair.
     */
    private static ImageView clearButton = null;
    private static EditText editText = null;


    public static void bind(final EditText editText ,final ImageView clearButton) {
        // Bind button event to bind edit text.
        ClearButtonBinder.clearButton = clearButton ;
        ClearButtonBinder.editText = editText;
        // Bind text watcher to bind edit text.
        ClearButtonBinder.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setText fires the watcher, which shows the button again. Hiding it after
                        // setText returns is what leaves it hidden.
                        editText.setText("");
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                clearButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks for null, not for empty text, so deleting all text from the keyboard
                // still leaves the button visible.
                if (editText.getText() != null)
                {
                    /**
                     * 将按钮的显示状态由隐藏改成显示
                     */
                    clearButton.setVisibility(View.VISIBLE);
                    clearButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editText.setText("");
                            clearButton.setVisibility(View.INVISIBLE);
                        }
                    });
                }else
                {
                    /**
                     * 隐藏按钮
                     */
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

        });
    }
}
