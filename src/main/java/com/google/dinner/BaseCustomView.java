package com.google.dinner;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A rating bar of five star images, starting full. A tap on star N sets the rating to N.
 */
public class BaseCustomView extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseCustomView ratingBar, float rating, boolean fromUser);
    }

    public static final int NUM_STARS = 5;
    public ImageView[] mStars = new ImageView[NUM_STARS];
    public float mRating = NUM_STARS;
    public OnRatingChangeListener mListener;

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        for (int i = 0; i < NUM_STARS; i++) {
            final int rating = i + 1;
            mStars[i] = new ImageView(context);
            mStars[i].setImageResource(R.drawable.star_full);
            mStars[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(rating, true);
                }
            });
            addView(mStars[i], new LayoutParams(size, size));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating, boolean fromUser) {
        float previous = mRating;
        mRating = rating;
        fillStars(previous, rating);
        if (mListener != null) {
            mListener.onRatingChange(this, rating, fromUser);
        }
    }

    /**
     * Shows the stars below rating as full and the rest as empty.
     */
    public void fillStars(float previous, float rating) {
        for (int i = 0; i < NUM_STARS; i++) {
            mStars[i].setImageResource(i < rating ? R.drawable.star_full : R.drawable.star_empty);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        RatingSavedState state = new RatingSavedState(super.onSaveInstanceState());
        state.setRating(mRating);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        RatingSavedState savedState = (RatingSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setRating(savedState.getRating(), false);
    }
}
