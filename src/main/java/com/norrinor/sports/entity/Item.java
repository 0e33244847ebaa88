/*
 * Serializable holder of one club's eight String fields. ClubMineFragment builds it from
 * HomeClubEntity records and hands it to ClubDetailActivity.launch.
 */
package com.norrinor.sports.entity;

import java.io.Serializable;

public class Item implements Serializable{
	private String iId;
	private String iSpId;
	private String iEaId;
	private String iUrl;
	private String iName;
	private String iCount;
	/**
	 * Holds the club's introduction text in ClubMineFragment's conversion.
	 */
	private String iDtail;
	private String iCreate;

	public String getiSpId() {
		return iSpId;
	}

	public void setiSpId(String iSpId) {
		this.iSpId = iSpId;
	}

	public String getiEaId() {
		return iEaId;
	}

	public void setiEaId(String iEaId) {
		this.iEaId = iEaId;
	}

	public String getiId() {
		return iId;
	}

	public void setiId(String iId) {
		this.iId = iId;
	}

	public String getiCreate() {
		return iCreate;
	}

	public void setiCreate(String iCreate) {
		this.iCreate = iCreate;
	}

	public String getiDtail() {
		return iDtail;
	}

	public void setiDtail(String iDtail) {
		this.iDtail = iDtail;
	}

	public String getiCount() {
		return iCount;
	}

	public void setiCount(String iCount) {
		this.iCount = iCount;
	}

	public String getiUrl() {
		return iUrl;
	}

	public void setiUrl(String iUrl) {
		this.iUrl = iUrl;
	}
	
	/**
	 * Leaves every field null.
	 */
	public Item() {
		super();
	}

	/**
	 * The argument order differs from the field order: iEaId comes second and iSpId third.
	 * Swapping them still compiles, because both are String.
	 */
	public Item(String iId, String iEaId, String iSpId, String iUrl, String iName, String iCount, String iDtail, String iCreate) {
		this.iId = iId;
		this.iEaId = iEaId;
		this.iSpId = iSpId;
		this.iUrl = iUrl;
		this.iName = iName;
		this.iCount = iCount;
		this.iDtail = iDtail;
		this.iCreate = iCreate;
	}

	public String getiName() {
		return iName;
	}

	public void setiName(String iName) {
		this.iName = iName;
	}
}
