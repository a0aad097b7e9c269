/*
 * Plain value holder for one vocabulary entry: a numeric id, its Bangla text and its English name.
 * AnimalActivity uses the English name to form picture and sound file names.
 */
package com.model;

public class Word {

    int id;
    String wordBangla;
    String wordEnglish;

    public Word(int id, String wordBangla, String wordEnglish) {
        this.id = id;
        this.wordBangla = wordBangla;
        this.wordEnglish = wordEnglish;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWordBangla() {
        return wordBangla;
    }

    public void setWordBangla(String wordBangla) {
        this.wordBangla = wordBangla;
    }

    public String getWordEnglish() {
        return wordEnglish;
    }

    public void setWordEnglish(String wordEnglish) {
        this.wordEnglish = wordEnglish;
    }
}
