/*
 * Plain holder for a comment list reply: message, code and a list of CommentBean.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.tortatix.lolbigfoot.storage.bean.CommentBean;

import java.util.List;

public class CommentListData {

	public String message;
	public String code;
	public List<CommentBean> comments = null;

}
