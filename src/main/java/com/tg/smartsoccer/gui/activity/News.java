package com.tg.smartsoccer.gui.activity;

import java.util.ArrayList;

/**
 * The news titles and publication dates, index by index, that NewsListAdapter shows.
 */
public class News {
	public static ArrayList<String> Title = new ArrayList<String>();
	public static ArrayList<String> PubDate = new ArrayList<String>();
}
