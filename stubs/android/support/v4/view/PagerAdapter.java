// Stand-in for the Android support library's PagerAdapter (support 23.x is not served); only the members
// the app's ViewPager adapters and the stand-in ViewPager use.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    private final DataSetObservable mObservable = new DataSetObservable();

    /** Number of pages. */
    public abstract int getCount();

    /** Whether the page view belongs to the key object that instantiateItem returned. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page for position to the container and returns a key object for it. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem(ViewGroup, int) is not implemented");
    }

    /** Removes the page for position, given by its key object, from the container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem(ViewGroup, int, Object) is not implemented");
    }

    /** Tells the pagers showing this adapter that its pages changed. */
    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
