/*
 * Shows a brand grid and requests the brand list from the server when the view is created.
 * initView binds CategoryPicAdapter to a twelve-entry list, then onGetCategory shows a progress
 * dialog and posts an empty body asynchronously. The dialog is closed on both error and response,
 * and a response that cannot be parsed shows a network toast.
 */
package com.business.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.business.adapter.CategoryPicAdapter;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.ToastUtil;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆
 *
 */
public class CategoryBrandFragment extends Fragment {

	private GridView mGridView;
	private List<String> urls;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category_brand,
				container, false);
		// The grid and its adapter are set up before the request starts.
		initView(view);
		onGetCategory();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView(View v) {
		mGridView = (GridView) v
				.findViewById(R.id.fragment_category_gridview);
		urls = new ArrayList<>();
		// Twelve entries give the grid twelve cells.
		for (int i = 0; i < 12; i++) {
			urls.add("");
		}
		mGridView.setAdapter(new CategoryPicAdapter(getActivity(), urls));
	}
	/**
	 * 获取品牌列表
	 */
	private void onGetCategory() {

		// The dialog opened here is closed in both the onError and onResponse callbacks.
		PromptUtils.showCenterProgressDialog(getActivity());
		String url = Constant.BASE_URL + Constant.SHFFIX_SIX + "oper="
				+ "getproductpinpailst";

		// The brand operation takes no parameters, so the body is empty.
		OkHttpClientManager.postAsyn(url, "", new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String str) {
				Log.i("TAG", str);
				PromptUtils.closeCustomDialog();
				try {
					ResponseBaseVO responseBaseVO = JsonUtils.fromJson(str,
							ResponseBaseVO.class);
					responseBaseVO.isOk();
				} catch (Exception e) {
					// A parse failure shows a generic network message; the grid keeps its existing
					// cells.
					ToastUtil.showCenterToast(getActivity(), "网络异常");
				}
			}
		});
	}
}
