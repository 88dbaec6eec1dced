/*
 * Holds one sponsorship as plain fields filled through setters. These are the amount, created,
 * expire and update dates, the sponsor name, title, description, and URLs for the site and images.
 * No value is checked or converted on the way in.
 */
package jp.evvania.entity.result;

import java.io.Serializable;
import java.util.Date;

/**
 * スポンサー情報
 * <p>
 * Serializable, because the list of all company sponsors is kept in a temp file.
 */
public class SponsoringDetail implements Serializable {

	/**
	 * Fixed so that stored copies still read back while the fields stay compatible. Changing it
	 * makes existing temp files fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6385541734409021877L;

	/**
	 * 金額
	 */
	private int amount;
	/**
	 * Setters store the given Date reference itself, so a later change to that Date shows here.
	 */
	private Date createdDate;
	private Date expireDate;
	private Date updatedDate;

	/**
	 * スポンサー名
	 */
	private String name;
	private String description;
	private String url;
	private String imageUrl;
	private String noImageUrl;

	/**
	 * スポンサーのタイトル
	 */
	private String title;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setNoImageUrl(String noImageUrl) {
		this.noImageUrl = noImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
