/*
 * Wraps a click listener so each click first dismisses the dialog through AppUtils, then forwards
 * the view to the wrapped listener when one exists.
 */
package com.ixdaro;

import android.view.View;

class ClickListenerWrapper implements View.OnClickListener {

    final View.OnClickListener wrappedListener;

    ClickListenerWrapper(View.OnClickListener listener) {
        wrappedListener = listener;
    }

    @Override
    public void onClick(View view) {
        AppUtils.dismissDialog();
        if (wrappedListener != null) {
            wrappedListener.onClick(view);
        }
    }
}
