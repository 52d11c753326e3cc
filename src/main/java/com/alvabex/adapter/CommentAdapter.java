/*
 * Reuses CommentListAdapter for the photo detail page, passing null as its third constructor
 * argument.
 */
package com.alvabex.adapter;

import android.content.Context;

import com.alvabex.common.model.Comment;

import java.util.List;

/**
 * 照片详情页的评论列表：同弹出框里的评论列表，不回复
 */
public class CommentAdapter extends CommentListAdapter {

	public CommentAdapter(Context context, List<Comment> comments) {
		super(context, comments, null);
	}
}
