/*
 * Pairs a translator name and a response string with a list of TranslationBean entries, all stored
 * and returned as given.
 */
package com.app.ibadat.bean;

import java.util.ArrayList;

public class WebServiceResponseTranslationBean {
/**
 * These fields have package-private access, so classes in this package can read or write them
 * without going through the accessors.
 */
String responseString;
String translatorName;
ArrayList<TranslationBean> translationBeansArrayList;
public String getResponseString() {
	return responseString;
}
public void setResponseString(String responseString) {
	this.responseString = responseString;
}
public String getTranslatorName() {
	return translatorName;
}
public void setTranslatorName(String translatorName) {
	this.translatorName = translatorName;
}
public ArrayList<TranslationBean> getTranslationBeansArrayList() {
	return translationBeansArrayList;
}
public void setTranslationBeansArrayList(
		ArrayList<TranslationBean> translationBeansArrayList) {
	this.translationBeansArrayList = translationBeansArrayList;
}

}
