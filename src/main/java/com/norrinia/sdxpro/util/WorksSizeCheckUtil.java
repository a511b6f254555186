/*
 * Ties a TextView, used as a button, to a group of EditTexts: one shared TextWatcher re-checks
 * every field after each edit and enables the button only when none is empty.
 */
package com.norrinia.sdxpro.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Enables a button only while every watched input holds text.
 */
public class WorksSizeCheckUtil {

    public static class textChangeListener {

        private final TextView button;
        /**
         * Set by addAllEditText and read by checkAllEdit, so addAllEditText must run before any
         * check.
         */
        private EditText[] editTexts;

        public textChangeListener(TextView button) {
            this.button = button;
        }

        /**
         * Sets the button's state at once, then keeps it up to date on every edit.
         */
        public textChangeListener addAllEditText(EditText... editTexts) {
            this.editTexts = editTexts;
            // One watcher serves all inputs, since any edit can change whether every field is
            // filled.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkAllEdit();
                }
            };
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(watcher);
            }
            checkAllEdit();
            return this;
        }

        private void checkAllEdit() {
            // With no inputs passed, the loop does not run and the button ends up enabled.
            boolean allFilled = true;
            for (EditText editText : editTexts) {
                // Only an empty text counts as missing, so a field holding just spaces counts as
                // filled.
                if (TextUtils.isEmpty(editText.getText())) {
                    allFilled = false;
                    break;
                }
            }
            button.setEnabled(allFilled);
        }
    }
}
