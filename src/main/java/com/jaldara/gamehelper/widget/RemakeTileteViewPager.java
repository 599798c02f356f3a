/*
 * Builds a vertical tabbed pager: an optional row of clickable titles with optional dividers and a
 * sliding underline, a 1-pixel divider, an extra view, then the ViewPager. Callers configure it
 * through the setters and then call initView, which needs viewPager, adapter and otherView already
 * set. Title clicks and swipes both reach changeTitleColor, which recolors the titles and moves
 * the underline. onPageSelected also refreshes the extra view's text from contents, closes the
 * sort menu and relabels the batch button. The footer methods put a view into one page's layout
 * and look for it at child index 2.
 */
package com.jaldara.gamehelper.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.installer.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 二次抽取的VIewPager容器
 */
public class RemakeTileteViewPager extends LinearLayout implements OnPageChangeListener {
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout.LayoutParams scollLinePar;
	private LinearLayout titleLayout;
	private String titleContent[];
	private int titleHeight;
	private ViewPageAdapter adapter;
	/**
	 * Stays false until the first scollLineAnimation call, which therefore skips its animation;
	 * later calls animate.
	 */
	private boolean firstJoin;
	private List views;// 存放addPagerView添加的各个View
	/**
	 * Set once a divider layout is given; it makes initTitle place dividers and
	 * getTitleViewAtPosition double title indices.
	 */
	private boolean hasDiver;
	/**
	 * Zero means unset, and changeTitleColor then falls back to resource colors.
	 */
	private int seletedColor, normalColor;
	private OnPageChangeListener listener;
	ViewPager viewPager;
	private InstallSortMenu menuView;
	private View devide;
	private int devideResId;
	private View otherView;
	private ViewGroup layout;
	/**
	 * One string per page, indexed by the current pager item in notifyAnotherView.
	 */
	String[] contents;
	private View scollLine;
	/**
	 * Must be set before a page is selected, since onPageSelected sets its text on every page
	 * change.
	 */
	private Button batchBtn;


	public void setBatchBtn(Button batchBtn) {
		this.batchBtn = batchBtn;
	}


	public RemakeTileteViewPager(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		views = new ArrayList();
		
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		setBackgroundColor(getResources().getColor(R.color.normal_bg));
	}


	public RemakeTileteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		views = new ArrayList();
	}

	public void setContentView(int layoutId) {
		layout = (ViewGroup) inflater.inflate(layoutId, null);
		addView(layout);
	}

	public void setViewPagerContent(int layoutId) {
		viewPager = (ViewPager) inflater.inflate(layoutId, null);
	}

	public void setViewPagerContent(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setViewPagerAdapter(ViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	public ViewPager getViewPager() {
		return this.viewPager;
	}

	public void setFooterView(View v) {
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lParams.weight = 6.5F;
		// With titles, page 0 maps to pager child 1 and any other page maps to child 0; without
		// titles child 0 is used. isFooterViewShown picks the same child.
		LinearLayout ll = null;
		if (titleContent != null)
			ll = (LinearLayout) viewPager.getChildAt(viewPager.getCurrentItem() != 0 ? 0 : 1);
		else
			ll = (LinearLayout) viewPager.getChildAt(0);
		// The page layout's first child is taken as the list and given weight 1 against the
		// footer's 6.5, so the two share the page.
		View listView = ll.getChildAt(0);// 获取listView去改变它的layoutParams
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1.0F;
		listView.setLayoutParams(lp);// 改变layoutParams
		// The footer is appended after the existing children; isFooterViewShown looks for it at
		// index 2.
		ll.addView(v, lParams);
	}

	public void removeFooterView(View v) {
		// Only a view that is currently shown is removed, and pager children 0 and 1 are both
		// tried, covering whichever child setFooterView used.
		if (v != null && v.isShown()) {
			LinearLayout ll = null;
			for (int i = 0; i <= 1; i++) {
				ll = (LinearLayout) viewPager.getChildAt(i);
				if (ll != null)
					ll.removeView(v);
			}
		}
	}

	public boolean isFooterViewShown() {
		// Reports true only when the chosen page layout has a third child and that child is shown.
		boolean hasShown = true;
		if (titleContent != null) {
			int position = viewPager.getCurrentItem() != 0 ? 0 : 1;
			if (((ViewGroup) viewPager.getChildAt(position)).getChildAt(2) != null
					&& ((ViewGroup) viewPager.getChildAt(position)).getChildAt(2)
							.isShown()) {
				hasShown = true;
			} else {
				hasShown = false;
			}

		} else {
			if (((ViewGroup) viewPager.getChildAt(0)).getChildAt(2) != null
					&& ((ViewGroup) viewPager.getChildAt(0)).getChildAt(2)
							.isShown()) {
				hasShown = true;
			} else {
				hasShown = false;
			}
		}
		return hasShown;
	}

	public void addPagerView(View v, int width, int height) {
		// The size is applied as LinearLayout params before the view is stored.
		v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
		views.add(v);
	}

	protected int getTitleCount() {
		return titleContent.length;
	}

	public void setTitleContent(String[] titleContents) {
		this.titleContent = titleContents;
	}

	public void setTitleHeight(int hight) {
		this.titleHeight = hight;
	}

	public void setTitleSelectColor(int color) {
		this.seletedColor = color;
	}
	
	public void setMenuView(InstallSortMenu menu){
		this.menuView=menu;
	}

	public void setTitleNormalColor(int color) {
		this.normalColor = color;
		// Zero is replaced at once by the default title text color.
		if (this.normalColor == 0)
			this.normalColor = context.getResources().getColor(
					R.color.title_textcolor);
	}
	
	public void setOnPageChangeListener(OnPageChangeListener l){
		this.listener=l;
	}

	/**
	 * A divider inflated from this layout is added between every pair of titles in initTitle().
	 */
	public void setTitleVerticalDevideView(int resId) {
		this.devide = inflater.inflate(resId, null);
		this.devideResId = resId;
		hasDiver = true;
	}

	public void setAnotherView(View v) {
		this.otherView = v;
	}

	public void notifyAnotherView() {
		// The current item indexes contents, so contents needs an entry for that page and
		// otherView must be a TextView.
		int index = viewPager.getCurrentItem();
		TextView text = (TextView) otherView;
		SpannableStringBuilder style = null;
		// Only strings starting with the storage label get styling: the single character at index
		// 4 (range 4 to 5) turns green. For any other string style stays null, and TextView shows
		// null as empty text.
		if (contents[index].startsWith(context.getString(R.string.storage))) {
			style = new SpannableStringBuilder(contents[index]);
			ForegroundColorSpan span = new ForegroundColorSpan(context
					.getResources().getColor(R.color.green));
			style.setSpan(span, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		text.setText(style);
	}

	public void notifyAnotherView(String[] contents) {
		// Stores the per-page texts so that later page changes and title clicks refresh the view
		// too.
		this.contents = contents;
		notifyAnotherView();
	}

	protected void initTitle() {
		// The row spans the full width at the configured titleHeight.
		LinearLayout.LayoutParams ips = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight);
		ips.gravity=Gravity.TOP;
		titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setLayoutParams(ips);
		titleLayout.setBackgroundColor(getResources().getColor(
				R.color.actionBarBg));

		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();

		for (int i = 0; i < titleContent.length; i++) {
			final TextView text = (TextView) inflater.inflate(
					R.layout.viewpager_title_item, null);
			text.setText(titleContent[i]);
			// The tag carries the title index to the shared click handler.
			text.setTag(i);
			text.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Equal weights split the row evenly, which the underline math assumes by dividing the
			// screen width by the title count.
			lp.weight = 1;
			titleLayout.addView(text, lp);
			text.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int i = (Integer) v.getTag();
					changeTitleColor(i);
					// Moving to a different page also fires onPageSelected, which colors the
					// titles again there.
					viewPager.setCurrentItem(i);
					if (contents != null) {
						notifyAnotherView();
					}
				}
			});
			// Dividers go only between titles, so three titles give text, divider, text, divider,
			// text.
			if (i < titleContent.length - 1 && hasDiver)
				titleLayout.addView(inflater.inflate(devideResId, null));
		}
		// The underline layout sits right under the title row; scollLine must exist before
		// changeTitleColor runs.
		ViewGroup monthVp = (ViewGroup)inflater.inflate(R.layout.simple_scoll_fill_line, null);
		scollLine=monthVp.findViewById(R.id.id_scoll_fill_line);

		addView(titleLayout);
		addView(monthVp);
	}
	
    /**
     * The slide distance is one title width, for example 1080 px / 2 titles = 540 px. Position 0
     * slides back from one title width, and any other position slides out to its own offset.
     */
    public void scollLineAnimation(int viewCount,int i)  
    { 
        // i代表当前选中的item位置，width代表每个标题的宽度，动画需要横线的起始X坐标和终点X坐标  
    	 TranslateAnimation animation=null;
    	DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // With 3 titles on a 1080 px screen, width is 360, and i = 2 gives x = 720.
        int width=dm.widthPixels/viewCount;
        int x=width*i;
        if(i!=0){
        	 animation = new TranslateAnimation(scollLine.getScrollX(),
        			                            x, scollLine.getScrollY(), scollLine.getScrollY());
        }else if(i==0){
        	 animation = new TranslateAnimation(width,
                      scollLine.getScrollX(), scollLine.getScrollY(), scollLine.getScrollY());
        }
        
        animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态 
        animation.setDuration(600);// 动画持续时间，单位为毫秒  
        // initView's first changeTitleColor call lands here with firstJoin false, so the line
        // starts at position 0 without moving.
        if (firstJoin) scollLine.startAnimation(animation);
        firstJoin=true;
    }  

	public void initView() {

		// Titles are built only for a non-empty title array; changeTitleColor below has the same
		// guard because it reads titleContent.
		if (this.titleContent != null && titleContent.length != 0) {
			initTitle();
		}
		View divider=new View(context);
		divider.setBackgroundColor(context.getResources().getColor(R.color.divider));
		// Children are added in display order: titles and underline, a 1 px divider, otherView,
		// then the pager filling the rest.
		addView(divider, LayoutParams.MATCH_PARENT, 1);
		addView(otherView);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		addView(viewPager,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		viewPager.setCurrentItem(0);
		if (titleContent != null&&titleContent.length!=0)
			changeTitleColor(0);
	}

	/**
	 * With dividers, the title children alternate text, divider, text, so title n sits at child 2n.
	 */
	public View getTitleViewAtPosition(int position) {
		if (hasDiver) {
			position = position * 2;
		}
		return titleLayout.getChildAt(position);
	}

	public void changeTitleColor(int index) {
		// Default colors are filled in on first use.
		if (seletedColor == 0)
			seletedColor = context.getResources().getColor(R.color.tab_select);
		if (normalColor == 0)
			normalColor = context.getResources().getColor(
					R.color.title_textcolor);
		TextView text = null;
		// Every title is recolored, and only the selected one moves the underline; an index
		// outside the titles leaves all of them in the normal color.
		for (int i = 0; i < titleContent.length; i++) {
			text = (TextView) getTitleViewAtPosition(i);
			if (i == index) {
				scollLineAnimation(titleContent.length,i);
				text.setTextColor(seletedColor);
				
			} else
				text.setTextColor(normalColor);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		changeTitleColor(arg0);
		Log.e("test", "onPageSelected: "+arg0 );
		// The extra view is refreshed only once contents have been supplied.
		if (contents != null) {
			notifyAnotherView();
		}
		// An open sort menu is closed on every page change.
		if (menuView != null&&menuView.isShown()) {
			menuView.dismiss();
		}
		// The button reads cancel while the page checked by isFooterViewShown shows a footer, and
		// batch handle otherwise.
		if (isFooterViewShown()) {
			batchBtn.setText(context.getResources()
					.getString(R.string.cancel_op));
		}else{
			batchBtn.setText(context.getResources().getString(R.string.batch_handle));
		}
		
		
	}
}
