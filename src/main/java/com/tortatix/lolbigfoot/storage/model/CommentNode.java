/*
 * One comment with its replies list, which stays null until assigned.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.tortatix.lolbigfoot.storage.bean.CommentBean;

import java.util.List;

public class CommentNode {

	public CommentBean comment;
	public List<CommentBean> replies = null;
}
