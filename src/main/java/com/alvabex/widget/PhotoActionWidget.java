package com.alvabex.widget;

/**
 * 照片下方的操作栏（关注作者、收藏、赞）按请求结果更新状态；PhotoItemView 实现
 */
public interface PhotoActionWidget {

	/** 1 已关注，0 未关注 */
	void setFansState(int isFans);

	/** 1 已收藏，-1 已取消 */
	void setFavourSate(int type);

	/** 1 已赞，-1 已取消 */
	void setPraiseState(int type);
}
