/*
 * Serializable data holder for one disclosed item, with its pictures, recommended items, editor
 * notes and author, kept as public fields for a parser to fill.
 */
package com.velveria.android.entity;

import java.io.Serializable;
import java.util.List;

public class Discloselist implements Serializable {
	public int id;
	public String comments;
	public String display_pic;
	public String origin_name;
	public String desc;
	public String sourceurl;
	public String price;
	public String currency_symbol;
	public String currency;
	public String ename;
	public String open_iid;
	public String expired;
	public String agoInWords;
	public String flag;
	public String discloseStatusDesc;
	public String buyurl;
	public List<Entitypicv2> entitypicv2; 
	public List<Recommend> recommend;
	public User user;
	
	/**
	 * The nested types are inner, not static, so each instance holds a reference to an enclosing
	 * Discloselist and can only be created through one.
	 */
	public class Entitypicv2 implements Serializable {
		public String filename;
		/**
		 * Picture height and width are kept as text, not as numbers, like the prices.
		 */
		public String height;
		public String width;
	}
	
	public class Recommend implements Serializable {
		public int id;
		public String ename;
		public String comments;
		public String price;
		public String buyurl;
		public String currency_symbol;
		public String isbuy;
		public String etype;
		public String expired;
		public String expired_at;
		public String open_iid;
		public String origin_name;
		public String[] tag_list;
		public Editorcomment editorcomment;
		public Editorsummary editorsummary;
		
		public List<Entitypicv2> entitypicv2;
	}
	
	public class Editorcomment implements Serializable {
		/**
		 * Only this type and Editorsummary fix serialVersionUID; the other types get one computed
		 * from their shape, so changing their fields breaks reading copies serialized before the
		 * change.
		 */
		private static final long serialVersionUID = 1L;
		public String comments;
		public String avatar;
		public String name;
	}
	
	public class Editorsummary implements Serializable {
		private static final long serialVersionUID = 1L;
		public String comments;
		public String avatar;
		public String name;
	}
	
	
	public class UserSimple implements Serializable {
		public String avatar;
		public String nick;
		public int id;
	}
}
