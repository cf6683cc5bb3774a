/*
 * Hosts two child fragments in one content frame and shows the category list on creation; a search
 * icon opens SearchActivity. setTabSelection hides every child that already exists and then adds
 * or shows the selected one, all in a single transaction. Children restored after a recreation are
 * put back into the fields first, so the same instances are reused.
 */
package com.business.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.business.ui.activity.SearchActivity;
import com.example.wholesalebusiness.R;

public class CategoryFragment extends Fragment {

	private FragmentManager mFragmentManager;
	
	private FrameLayout layout_content;
	
	private ImageView img_search;
	
	private CategoryFenleiFragment fragment_fenlei;
	private CategoryBrandFragment fragment_brand;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// Not attached here; the fragment framework adds the returned view to container.
		View view = inflater.inflate(R.layout.fragment_category, container,false);
		
		initView(view);
		
		// The child fragment manager: both child fragments belong to this fragment and its view.
		mFragmentManager = getChildFragmentManager();
		// After a recreation the child manager has restored both children. They go back into the
		// fields, so setTabSelection shows them instead of adding new copies.
		for (Fragment fragment : mFragmentManager.getFragments()) {
			if (fragment instanceof CategoryFenleiFragment) {
				fragment_fenlei = (CategoryFenleiFragment) fragment;
			} else if (fragment instanceof CategoryBrandFragment) {
				fragment_brand = (CategoryBrandFragment) fragment;
			}
		}
		// Creation always starts on the category list tab.
		setTabSelection(0);
		
		return view;
	}
	
	private void initView(View v){
		layout_content = (FrameLayout) v.findViewById(R.id.category_content);
		// The search icon starts SearchActivity with no extras.
		img_search = (ImageView) v.findViewById(R.id.search_img);
		img_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),SearchActivity.class));
			}
		});
		
	}
	
	/** 
	 * 根据传入的index参数来设置选中的tab页。 
	 * 
	 * @param index 
	 * 每个tab页对应的下标。
	 */  
	private void setTabSelection(int index) {  
	        // 开启一个Fragment事务  
	        FragmentTransaction transaction = mFragmentManager.beginTransaction();  
	        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况  
	        hideFragments(transaction);  
	        // An index other than 0 or 1 leaves every child hidden.
	        switch (index) {  
	        case 0:  
	            // 如果fragment_fenlei为空，则创建一个并添加到界面上  
	            if (fragment_fenlei == null) {  

	            	fragment_fenlei = new CategoryFenleiFragment();  

	                transaction.add(R.id.category_content, fragment_fenlei);  
	            } else {  
	                // 如果fragment_fenlei不为空，则直接将它显示出来  
	                transaction.show(fragment_fenlei);  
	            }  
	            if (fragment_fenlei != null) {  
	                // The selected child's onPause is called directly while the transaction is
	                // still uncommitted.
	                fragment_fenlei.onPause();  
	            }  
	            
	            break;  
	        case 1:  
	            // 如果fragment_brand为空，则创建一个并添加到界面上  
	            if (fragment_brand == null) {  

	            	fragment_brand = new CategoryBrandFragment();  

	            	transaction.add(R.id.category_content, fragment_brand);  
	            } else {  
	                // 如果fragment_brand不为空，则直接将它显示出来  
	                transaction.show(fragment_brand);  
	            }  
	            if (fragment_brand != null) {  
	                fragment_brand.onPause();  
	            }   
	            
	            break;  
	        default:  
	            break;  
	        }  
	        // commit only schedules the transaction, so the hide, add and show steps run later on
	        // the main thread.
	        transaction.commit();  
	    }  
	 /** 
	  * 将所有的Fragment都置为隐藏状态。 
	  *  
	  * @param transaction 
	  * 用于对Fragment执行操作的事务 
	  */  
	 private void hideFragments(FragmentTransaction transaction) {  
	     // A null field means that child was never added, so there is nothing to hide.
	     if (fragment_fenlei != null) {  
	         transaction.hide(fragment_fenlei);  
	     }  
	     if (fragment_brand != null) {  
	         transaction.hide(fragment_brand);  
	     }  
	 }  
}
