/*
 * Supplies one ProductFragment per product id to a state-saving pager and keeps every fragment it
 * creates in an array indexed by page position. getItem and instantiateItem fill that array
 * lazily. A page that comes back while its fragment is still cached is reloaded rather than
 * rebuilt, and destroyItem only releases resources, so the array holds each fragment for the
 * adapter's lifetime.
 */
package com.velveria.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.velveria.android.fragment.ProductFragment;

public class MyFragmentPageAdapter extends FragmentStatePagerAdapter {

	ProductFragment[] fragments;
	int[] productIds;

	public MyFragmentPageAdapter(FragmentManager fm, int[]ids) {
        super(fm);
        productIds = ids;
        // One slot per id, all null at first; the id array also fixes the page count that getCount
        // reports.
        fragments = new ProductFragment[productIds.length];
    }

	@Override
	public Fragment getItem(int position) {
		if(fragments[position]==null){
			fragments[position] =  ProductFragment.newInstance(productIds[position]);
			return fragments[position];
		}else{
			return fragments[position];
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {    
	    if(fragments[position]==null){
	    	// The first visit goes through the pager's own instantiation; on later visits the
	    	// cached fragment is reused and reloaded without calling super.
	    	fragments[position] = (ProductFragment)super.instantiateItem(container, position);
	    }else{
	    	
	    	Log.i("YANGBANG", "position-->"+position);
	    	fragments[position].reload();
	    }
	    return fragments[position];
	}

	@Override
	public int getCount() {
		return productIds.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// fragments are kept; only their resources are released
		System.out.println("position Destory" + position); 
		fragments[position].release();
	}
}
