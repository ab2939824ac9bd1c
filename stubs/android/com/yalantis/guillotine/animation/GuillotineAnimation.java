// Stand-in for Guillotine's GuillotineAnimation: a menu view that the opening view's tap shows
// (VISIBLE) and the closing view's tap hides (GONE), telling the listener of each. It does not
// animate, so the start delay and the action bar view that the real menu animates are not used.
package com.yalantis.guillotine.animation;

import android.view.View;

import com.yalantis.guillotine.interfaces.GuillotineListener;

public class GuillotineAnimation {
    private final View guillotineView;
    private final GuillotineListener listener;

    private GuillotineAnimation(GuillotineBuilder builder) {
        guillotineView = builder.guillotineView;
        listener = builder.listener;
        builder.openingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        builder.closingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        if (builder.closedOnStart) {
            guillotineView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the menu and calls the listener at once; Guillotine rotates the menu in and calls
     * onGuillotineOpened when that animation ends.
     */
    public void open() {
        guillotineView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onGuillotineOpened();
        }
    }

    /**
     * Hides the menu at once; Guillotine rotates it out first and calls onGuillotineClosed at the
     * animation's end.
     */
    public void close() {
        guillotineView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onGuillotineClosed();
        }
    }

    public static class GuillotineBuilder {
        private final View guillotineView;
        private final View closingView;
        private final View openingView;
        private GuillotineListener listener;
        private boolean closedOnStart;

        public GuillotineBuilder(View guillotineView, View closingView, View openingView) {
            this.guillotineView = guillotineView;
            this.closingView = closingView;
            this.openingView = openingView;
        }

        public GuillotineBuilder setStartDelay(long startDelay) {
            return this;
        }

        public GuillotineBuilder setActionBarViewForAnimation(View actionBarView) {
            return this;
        }

        public GuillotineBuilder setGuillotineListener(GuillotineListener listener) {
            this.listener = listener;
            return this;
        }

        public GuillotineBuilder setClosedOnStart(boolean closedOnStart) {
            this.closedOnStart = closedOnStart;
            return this;
        }

        public GuillotineAnimation build() {
            return new GuillotineAnimation(this);
        }
    }
}
