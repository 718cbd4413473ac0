/*
 * Shows a swipeable sequence of full-page images, one page per drawable resource id in imageIds,
 * for a PagerAdapter host. instantiateItem picks a page builder by position, inflates the same
 * navigation layout for each page and adds it to the container. Only the last page reveals the
 * guide skip button and wires it to skipListener. The view itself is the page key, so removal and
 * lookup work on that same view.
 */
package com.lormedex.wifishare.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lormedex.wifishare.R;

public class NavigationAdapter extends PagerAdapter{
	/**
	 * Drawable ids in page order; its length is the page count.
	 */
	private int[] imageIds;
	
	Context context;
	Activity activity;
	
	private boolean enabled = true;
	private LayoutInflater inflater;
	
	
	/**
	 * Shared by the skip button on the last page.
	 */
	private OnClickListener skipListener = new SkipClickListener(this);
	private OnClickListener listener = new PageClickListener(this);
	
	public NavigationAdapter(int[] imageIds, Activity activity){
		super();
		
		this.imageIds = imageIds;
		
		this.context = activity;
		this.activity = activity;
		// The inflater is taken from the activity once and reused for every page.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private View createFirstPage(int position) {
		View view = inflater.inflate(R.layout.adapter_navigation, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.item_navigation_img);
		imageView.setBackgroundResource(imageIds[position]);
		
		return view;
	}
	
	private View createMiddlePage(int position) {
		View view = inflater.inflate(R.layout.adapter_navigation, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.item_navigation_img);
		imageView.setBackgroundResource(imageIds[position]);
		
		return view;
	}
	
	private View createLastPage(int position) {
		View view = inflater.inflate(R.layout.adapter_navigation, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.item_navigation_img);
		// The image goes in as a background, as on the other pages.
		imageView.setBackgroundResource(imageIds[position]);
		
		Button button = (Button) view.findViewById(R.id.guide_skip_btn);
		// Making the button visible is the only thing that sets the last page apart from the
		// others.
		button.setVisibility(View.VISIBLE);
		
		button.setOnClickListener(skipListener);
		
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// With three ids, page 0 is the first page, page 1 is a middle page and page 2 is the last
		// page. With a single id, position 0 takes this first branch, so no skip button appears.
		if (position == 0) {
			view = createFirstPage(position);
		} else if (position == getCount() - 1) {
			view = createLastPage(position);
			
		} else {
			view = createMiddlePage(position);
		}
		
		container.addView(view);
		// Returning the view itself is what lets isViewFromObject match by identity and
		// destroyItem remove it.
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		 return view == object;
	}
}
