/*
 * Nests the front-side lines one level down: words_result holds six WordsResultBean fields, each
 * one recognised line read through its getter, and any line the reply lacks stays null.
 */
package com.ralrobex.scanlibrary.bean;

import com.ralrobex.scanlibrary.bean.WordInfoBean.WordsResultBean;

/** ID card (front side) reply. */
public class IDCardBean {
    private WordsResult words_result;

    public WordsResult getWords_result() {
        return words_result;
    }

    /**
     * Static, so it is created without an outer IDCardBean instance.
     */
    public static class WordsResult {
        private WordsResultBean 姓名, 性别, 民族, 住址, 出生, 公民身份号码;

        public WordsResultBean get姓名() {
            return 姓名;
        }

        public WordsResultBean get性别() {
            return 性别;
        }

        public WordsResultBean get民族() {
            return 民族;
        }

        public WordsResultBean get住址() {
            return 住址;
        }

        public WordsResultBean get出生() {
            return 出生;
        }

        public WordsResultBean get公民身份号码() {
            return 公民身份号码;
        }
    }
}
