/*
 * Shows a list of comments, each row with avatar, name, optional time and text. getView reuses
 * rows through a CommentViewHolder kept in the view tag. For a comment with a parent id, it
 * searches the same list for the parent's author and renders the text through an HTML reply
 * template, with both values escaped. The list passed in is held by reference, so edits to it
 * appear once notifyDataSetChanged is called.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.Comment;
import com.alvabex.util.DateUtils;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Backing list held by reference; getView also scans it to find the author being replied to.
	 */
	private List<Comment> comments;
	private CommentReplyListener replyListener;


	public CommentListAdapter(Context context, List<Comment> list, CommentReplyListener listener) {
		this.comments = list;
		inflater = LayoutInflater.from(context);
		this.replyListener = listener;
		this.context=context;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;

		// A null convertView means a fresh row: inflate it and cache its child views in a holder
		// on the tag. Otherwise the tag already holds that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_comments_wpc, parent, false);
			holder = new CommentViewHolder();

			// 防止后面的说明报错，必须加View的判空。
			assert convertView != null;
			holder.avatar = (ImageView) convertView.findViewById(R.id.comments_item_portrait);
			holder.time = (TextView) convertView.findViewById(R.id.comments_item_time);
			holder.name = (TextView) convertView.findViewById(R.id.comments_item_name);
			holder.content = (TextView) convertView.findViewById(R.id.comments_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		final Comment comment = (Comment) getItem(position);
		ImageLoader.display(UpaiyunUrls.suffixIfUpaiyunA(comment.getRicon()), holder.avatar, (ProgressBar) null);
		holder.name.setText(comment.getRname());
		// With no creation time the time view is not written, so it keeps any text set earlier on
		// this row.
		if (comment.getCtime() != null) {
            String time =DateUtils.formatTime(comment.getCtime().getTime(), "MM-dd HH:mm");
			holder.time.setText(time);
		}
		
		String parentId = comment.getParentid();

		// Finds the replied-to author by a linear scan for the first comment whose cid equals
		// parentId. If none matches, toName stays "" and the template gets an empty name.
		if (parentId != null) {
			String toName = "";
			for(Comment c :comments){
				String pid = c.getCid();
				if(pid !=null && pid.equals(parentId)){
					toName = c.getRname();
					break;
				}
			}
			// Name and content are escaped before going into Html.fromHtml, so markup typed by
			// users is shown as text rather than parsed.
			holder.content.setText(Html.fromHtml(context.getString(R.string.photodetail_comment_reply,
					escapeHtml(toName), escapeHtml(comment.getContent()))));
		}else{
			holder.content.setText(comment.getContent());
		}

		return convertView;
	}

	/**
	 * String.valueOf turns null into the text "null" before TextUtils.htmlEncode escapes
	 * characters such as <, >, & and quotes.
	 */
	private static String escapeHtml(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	static class CommentViewHolder {
		ImageView avatar;
		TextView time;
		TextView name;

		TextView content;
	}

	public interface CommentReplyListener {
		void onReplyClick(Comment comment);
	}
}
