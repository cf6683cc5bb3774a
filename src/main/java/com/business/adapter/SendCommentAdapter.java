/*
 * Binds one row per OrderManagerGoodBean: its first product picture, its name, an EditText for the
 * comment and a preview of the first photo taken. A single TextWatcher per EditText, attached at
 * inflation, writes typed text into whichever bean the field's tag points to at that moment. The
 * beans themselves therefore hold the comments when the screen reads them back. A tap on the add
 * button passes the row position to the OnAddListener given to setListener; with none set, the tap
 * does nothing.
 */
package com.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.bean.OrderManagerGoodBean;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * 评价晒单: one row per good of the order, with its own comment text and one photo. The typed
 * text goes straight into the good's pingjia; the add button reports the row index.
 */
public class SendCommentAdapter extends BaseAdapter {

	private Context context;
	private List<OrderManagerGoodBean> datas;
	private LayoutInflater inflater;
	/**
	 * Null until setListener is called; the add button checks for null before calling it.
	 */
	private OnAddListener listener;

	public SendCommentAdapter(Context context, List<OrderManagerGoodBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		OrderManagerGoodBean bean = datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_send_comment, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_send_comment_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_send_comment_name);
			holder.content = (EditText) convertView.findViewById(R.id.item_send_comment_et);
			holder.add = (ImageView) convertView.findViewById(R.id.item_send_comment_add);
			holder.pic = (SimpleDraweeView) convertView.findViewById(R.id.item_send_comment_pic);
			// The text is written into the good that the field's tag holds at the time, so a
			// recycled row writes into its new good.
			holder.content.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					Object tag = holder.content.getTag();
					// A null tag marks a bind in progress, when setText fires this watcher but no
					// good should be written.
					if (tag != null) {
						((OrderManagerGoodBean) tag).setPingjia(s.toString());
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first entry of productpiclst is shown; its URL is built from mulu and filename
		// with a fixed host and size suffix.
		if (bean.getProductpiclst() != null && bean.getProductpiclst().size() > 0) {
			String url = "http://cdn.wholesale.example/" + bean.getProductpiclst().get(0).getMulu() + "/"
					+ bean.getProductpiclst().get(0).getFilename() + "@150h_150w_1e_1c";
			holder.img.setImageURI(Uri.parse(url));
		}
		holder.name.setText(bean.getPinming());

		// The order matters here. Clearing the tag first means the setText below fires the watcher
		// with no bean, so the previous good's comment is not overwritten with this good's text.
		// Setting the tag afterwards sends later typing to this good.
		holder.content.setTag(null);
		// A null pingjia shows an empty field.
		holder.content.setText(bean.getPingjia());
		holder.content.setTag(bean);

		// The photo taken for this good is a local file path.
		if (bean.getPicUrls() != null && bean.getPicUrls().size() > 0) {
			holder.pic.setVisibility(View.VISIBLE);
			// Uri.fromFile turns the stored local path into a file URI that the drawee can load.
			holder.pic.setImageURI(Uri.fromFile(new File(bean.getPicUrls().get(0))));
		} else {
			// Hidden when the good has no photo, so a recycled row does not show another good's
			// photo.
			holder.pic.setVisibility(View.GONE);
		}
		// Set again on each bind, so the captured final position matches the good the row
		// currently shows.
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAdd(position);
				}
			}
		});
		return convertView;
	}

	public void setListener(OnAddListener listener) {
		this.listener = listener;
	}

	/**
	 * onAdd receives the index into datas of the row whose add button was tapped.
	 */
	public interface OnAddListener {
		void onAdd(int i);
	}

	private class ViewHolder {
		SimpleDraweeView img, pic;
		TextView name;
		EditText content;
		ImageView add;
	}
}
