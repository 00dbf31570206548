package com.google.dinner;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Carries the rating through view state save and restore, stacked on the parent view's saved
 * state.
 */
public class RatingSavedState extends View.BaseSavedState {

    public float rating;

    /**
     * The framework needs this creator to rebuild the state from a Parcel.
     */
    public static final Parcelable.Creator<RatingSavedState> CREATOR = new Parcelable.Creator<RatingSavedState>() {
        @Override
        public RatingSavedState createFromParcel(Parcel source) {
            return new RatingSavedState(source);
        }

        @Override
        public RatingSavedState[] newArray(int size) {
            return new RatingSavedState[size];
        }
    };

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * The Parcel constructor must read in this order: super state first, then the float.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(rating);
    }

    public RatingSavedState(Parcelable superState) {
        super(superState);
    }

    private RatingSavedState(Parcel in) {
        super(in);
        rating = in.readFloat();
    }
}
