package com.google.android.material.datepicker;

import android.view.View;

/**
 * A merged click listener whose int picks what it does. 1: a click runs the Runnable in b.
 */
public final class n_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public n_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        if (a == 1) {
            ((Runnable) b).run();
        }
    }
}
