/*
 * Reply holding message, code and a list of CommentNode threads.
 */
package com.tortatix.lolbigfoot.storage.model;

import java.util.List;

public class CommentThreadPage {

	public String message;
	public String code;
	public List<CommentNode> threads = null;

}
