/*
 * Panel listing a photo's comments and praises, where the user can post, reply to and remove
 * comments. setup is called once after inflation: it binds views, seeds the comment list from the
 * photo or starts a CommentsTask, and wires the input field. Request results come back through the
 * listener interfaces implemented here, which update the comments and praises lists that back the
 * two adapters. The input EditText's tag carries the id of the comment being replied to from
 * focusInput through submitComment until onCommentAdded clears it. The praise list is built the
 * first time it is opened.
 */
package com.alvabex.Popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.adapter.CommentListAdapter;
import com.alvabex.adapter.PraiseWpcAdapter;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Praise;
import com.alvabex.task.CommentRequest;
import com.alvabex.task.CommentsTask;
import com.alvabex.task.PraisesTask;
import com.alvabex.util.KeyboardUtils;
import com.brividor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogContentViewWPC extends FrameLayout implements
    View.OnClickListener, CommentListAdapter.CommentReplyListener,
    CommentRequest.CommentListener, PraisesTask.PraisesListener, CommentsTask.CommentsListener {

  private LinearLayout commentLayout;
  private LinearLayout praiseLayout;
  private ListView commentList;
  private ListView praiseList;
  private View inputLayout;
  private EditText inputEdit;
  private GPSPhoto photo;
  private PraiseWpcAdapter praiseAdapter;
  private CommentListAdapter commentAdapter;
  private List<Comment> comments = new ArrayList<Comment>();
  private List<Praise> praises = new ArrayList<Praise>();
  Context context;

  public DialogContentViewWPC(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
  }

  public void setup(GPSPhoto photo, OnClickListener closeListener) {
    this.photo = photo;
    commentLayout = (LinearLayout) findViewById(R.id.wpc_detail_comment_layout);
    praiseLayout = (LinearLayout) findViewById(R.id.wpc_detail_praise_layout);
    TextView v = (TextView) findViewById(R.id.wpc_detail_comment_praise);
    v.setOnClickListener(this);
    // A null praise total is shown as 0.
    int count = photo.ptotal == null ? 0 : photo.ptotal;
    v.setText(String.format(
        context.getString(R.string.photodetail_popupwndow_wpc_praise_text),
        count));
    
    findViewById(R.id.wpc_detail_comment_finish).setOnClickListener(closeListener);

    commentList = (ListView) commentLayout
        .findViewById(R.id.wpc_detail_comment_root);
    // Comments already on the photo are copied into the local list; otherwise they are fetched and
    // arrive in onComments. The adapter wraps this same list, so later additions appear after
    // notifying it.
    if (photo.getComments() != null && photo.getComments().size() != 0) {
      comments.addAll(photo.getComments());
    } else {
      // 去取数据吧
      new CommentsTask(context, this, new Page(), photo).start();
    }
    commentAdapter = new CommentListAdapter(context, comments, this);
    commentList.setAdapter(commentAdapter);
    commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        // Tapping a comment starts a reply: the hint becomes the template text plus the name, and
        // the comment's cid goes into the input's tag.
        Comment comment = (Comment) parent.getItemAtPosition(position);
        // 点击评论内容，发起回复
        if (comment != null) {
          String format = context.getString(R.string.photodetail_comment_temp);
          focusInput(comment.getCid(), format + comment.getRname());
        }

      }
    });
    inputLayout = findViewById(R.id.wpc_detail_comment_input_layout);
    findViewById(R.id.wpc_detail_comment_input_but).setOnClickListener(this);
    inputEdit = (EditText) commentLayout
        .findViewById(R.id.wpc_detail_comment_input_et);
    inputEdit.setOnClickListener(this);

    inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Key events other than ACTION_DOWN and blank input after trimming are ignored, so one key
        // press submits once; true is returned in every case so the action is consumed.
        if ((event != null && event.getAction() != KeyEvent.ACTION_DOWN)
            || inputEdit.getText().toString().trim().length() == 0) {
          return true;
        }
        submitComment();
        return true;
      }
    });
  }

  /**
   * A null hint keeps the current one, while the cid is always written, so passing null clears any
   * pending reply target.
   */
  private void focusInput(String cid, String hit) {
    inputEdit.requestFocus();
    if (hit != null) {
      inputEdit.setHint(hit);
    }
    inputEdit.setTag(cid);

    KeyboardUtils.showKeyboard(inputEdit);
  }


  /**
   * Builds a comment for this photo with the typed text and current time, with parentid only when
   * a reply target sits in the tag. The input is not cleared here; that happens in onCommentAdded.
   */
  public void submitComment() {
    inputEdit.clearFocus();

    String content = inputEdit.getText().toString();
    String parentId = (String) inputEdit.getTag();

    Comment comment = new Comment();
    comment.setPid(photo.getPid());
    if (parentId != null) {
      comment.setParentid(parentId);
    }
    comment.setContent(content);
    comment.setCtime(new Date());

    new CommentRequest(context, this, comment).startAdd();

    KeyboardUtils.hideKeyboard(inputEdit);
  }

  private void showPraiseList() {
    commentLayout.setVisibility(View.GONE);
    praiseLayout.setVisibility(View.VISIBLE);

    // A null praiseList means the panel is opened for the first time; setup then runs once and
    // later openings only switch visibility.
    if (praiseList == null) {
      praiseLayout.findViewById(R.id.wpc_detail_praise_back)
          .setOnClickListener(this);
      praiseList = (ListView) praiseLayout
          .findViewById(R.id.wpc_detail_praise_root);
      if (photo.getPraises() != null && photo.getPraises().size() != 0) {
        praises.addAll(photo.getPraises());
      } else {
        // 去取数据吧
        new PraisesTask(context, this, new Page(), photo).start();
      }

      praiseAdapter = new PraiseWpcAdapter(context, praises);
      praiseList.setAdapter(praiseAdapter);
      praiseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        }
      });
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.wpc_detail_comment_praise:
      showPraiseList();
      break;
    case R.id.wpc_detail_comment_input_et:
      // Tapping the input directly clears any reply target while leaving the hint as it is.
      focusInput(null, null);
      break;
    case R.id.wpc_detail_comment_input_but:
      submitComment();
      break;
    case R.id.wpc_detail_praise_back:
      commentLayout.setVisibility(View.VISIBLE);
      praiseLayout.setVisibility(View.GONE);
      break;
    }
  }

  @Override
  public void onReplyClick(Comment comment) {
    // A removal request is started for the comment passed in by the adapter; its result arrives in
    // onCommentRemoved.
    new CommentRequest(context, this, comment).startRemove();
  }

  @Override
  public void onCommentAdded(Comment comment) {
    // Resets the input to a new top-level comment: empty text, default hint, no reply target.
    inputEdit.setText("");
    String hint = context.getString(R.string.photodetail_popupwndow_wpc_comment_title);
    inputEdit.setHint(hint);
    inputEdit.setTag(null);
    // 更新列表
    if (comment != null) {
      // The comment is also stored on the photo model, creating its list if null, so a later setup
      // with the same photo copies it.
      if (photo.getComments() == null) {
        photo.setComments(new ArrayList<Comment>());
      }
      photo.getComments().add(comment);
      commentAdapter.notifyDataSetInvalidated();
      comments.add(comment);
      commentAdapter.notifyDataSetChanged();
    }
    
  }

  @Override
  public void onCommentRemoved(String cid) {
    // 移除评论
    commentAdapter.notifyDataSetInvalidated();
    // Removes the first comment whose cid matches; the break right after the removal ends the
    // for-each before it reads the changed list, which would throw
    // ConcurrentModificationException. An unknown cid leaves the list unchanged.
    for (Comment comment : comments) {
      if (comment.getCid().equals(cid)) {
        comments.remove(comment);
        break;
      }
    }
    commentAdapter.notifyDataSetChanged();
  }

  @Override
  public void onComments(String pid, List<Comment> comments) {
    // 获取评论数据
    commentAdapter.notifyDataSetInvalidated();
    // Fetched comments are appended to, not swapped for, the current list.
    this.comments.addAll(comments);
    commentAdapter.notifyDataSetChanged();
  }

  @Override
  public void onPraises(String pid, List<Praise> praises) {
    // 获取点赞列表
    praiseAdapter.notifyDataSetInvalidated();
    // praiseAdapter exists here because a PraisesTask is only started from showPraiseList, after
    // the adapter is created.
    this.praises.addAll(praises);
    praiseAdapter.notifyDataSetChanged();
  }

}
