/*
 * A view group that sizes and centres its first child, and falls back to the ad size held in its
 * zzlv settings when there is no visible child. onMeasure takes the child's measured size, or the
 * ad size converted to pixels. It raises that size to the suggested minimum and resolves it
 * against the parent's specs, and onLayout then centres the child within the bounds it was given.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.zzakb;
import com.google.android.gms.internal.zzlv;
import com.google.android.gms.internal.zzzv;

/**
 * Hosts at most one laid-out child, centred; every ad property getter and setter here forwards to
 * the field settings.
 */
@zzzv
public final class b extends ViewGroup
{
    private zzlv settings = new zzlv();
    
    protected b() {
        super(null);
    }
    
    public final AdListener getAdListener() {
        return this.settings.getAdListener();
    }
    
    public final AdSize getAdSize() {
        return this.settings.getAdSize();
    }
    
    public final String getAdUnitId() {
        return this.settings.getAdUnitId();
    }
    
    @Override
    protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final View child = this.getChildAt(0);
        if (child != null && child.getVisibility() != View.GONE) {
            final int measuredWidth = child.getMeasuredWidth();
            final int measuredHeight = child.getMeasuredHeight();
            // Centres within the group's own size: with a width of 400 and a child of 320,
            // childLeft is (400-320)/2 = 40; a child larger than the group gets a negative offset.
            final int childLeft = (right - left - measuredWidth) / 2;
            final int childTop = (bottom - top - measuredHeight) / 2;
            child.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }
    
    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        AdSize adSize = null;
        final View child = this.getChildAt(0);
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (child != null && child.getVisibility() != View.GONE) {
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            measuredWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();
        }
        else {
            // A NullPointerException from the settings is logged and treated as having no ad size,
            // which leaves the measured size at 0 so the suggested minimum decides.
            try {
                adSize = this.getAdSize();
            }
            catch (NullPointerException ex) {
                zzakb.zzb("Unable to retrieve ad size.", ex);
            }
            if (adSize != null) {
                final Context context = this.getContext();
                measuredWidth = adSize.getWidthInPixels(context);
                measuredHeight = adSize.getHeightInPixels(context);
            }
        }
        final int maxWidth = Math.max(measuredWidth, this.getSuggestedMinimumWidth());
        final int maxHeight = Math.max(measuredHeight, this.getSuggestedMinimumHeight());
        // resolveSize keeps the wanted size under UNSPECIFIED, caps it at the spec size under
        // AT_MOST, and uses the spec size under EXACTLY.
        this.setMeasuredDimension(View.resolveSize(maxWidth, widthMeasureSpec), View.resolveSize(maxHeight, heightMeasureSpec));
    }
    
    public final void setAdListener(final AdListener adListener) {
        this.settings.setAdListener(adListener);
    }
    
    /**
     * The single AdSize is handed to setAdSizes.
     */
    public final void setAdSize(final AdSize adSizes) {
        this.settings.setAdSizes(adSizes);
    }
    
    public final void setAdUnitId(final String adUnitId) {
        this.settings.setAdUnitId(adUnitId);
    }
}
