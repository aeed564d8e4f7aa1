/*
 * Models the JSON answer of the "appcomment" switch request as a tree of plain getter/setter beans
 * that Gson fills in AppCommentEntrance: a top-level code and message, a data wrapper, and under
 * it the popup configuration with its page-layout block. Rules about meaning, defaults and null
 * handling live in the code that reads these objects. Fields left out of the JSON stay null for
 * strings and 0 for plain doubles, but keep their written initializer, which matters for the two
 * fields that start at -1.
 */
package com.talnora.appcomment.bean;

/**
 * Only getData is read by the entrance; success is judged from the switch callback's own code
 * before this bean is built, so code and message are not checked there.
 */
public class AppCommentResultBean {

    private String message;
    private DataBean data;
    private String code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null when the answer has no "data" member, in which case the entrance stores no popup
     * configuration at all.
     */
    public static class DataBean {

        private AppcommentBean appcomment;

        public AppcommentBean getAppcomment() {
            return appcomment;
        }

        public void setAppcomment(AppcommentBean appcomment) {
            this.appcomment = appcomment;
        }

        /**
         * The entrance keeps one instance of this as its whole popup configuration; while it is
         * null, every startAppComment call ends in the listener's onClose.
         */
        public static class AppcommentBean {


            /**
             * May be null; the entrance then sends -1 for each ratio and for the alpha, and empty
             * strings for both button URLs.
             */
            private PageConBean pageCon;
            private String btn1Nam;
            /**
             * Comma-separated login counts matched exactly against the stored counter, so "3,10"
             * passes when the counter reads 3 or 10 but not 5; a blank value means the count check
             * never passes.
             */
            private String condition;
            private String alertTitle;
            /**
             * Base address of the page; the entrance appends "?" and a query string, and a blank
             * value makes it skip the page and call onClose.
             */
            private String url;
            private String alertMessage;
            private String btn2Url;
            private String level;
            private String btn2Nam;
            private String btn1Url;
            /**
             * Compared with today's count after the current showing is already added, so 2 allows
             * two showings and refuses the third, while 0 refuses even the first one for a
             * logged-in user.
             */
            private int showTimesLimit = -1;// 每天显示次数限制，负数表示不限制

            public PageConBean getPageCon() {
                return pageCon;
            }

            public void setPageCon(PageConBean pageCon) {
                this.pageCon = pageCon;
            }

            public String getBtn1Nam() {
                return btn1Nam;
            }

            public void setBtn1Nam(String btn1Nam) {
                this.btn1Nam = btn1Nam;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public String getAlertTitle() {
                return alertTitle;
            }

            public void setAlertTitle(String alertTitle) {
                this.alertTitle = alertTitle;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAlertMessage() {
                return alertMessage;
            }

            public void setAlertMessage(String alertMessage) {
                this.alertMessage = alertMessage;
            }

            public String getBtn2Url() {
                return btn2Url;
            }

            public void setBtn2Url(String btn2Url) {
                this.btn2Url = btn2Url;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getBtn2Nam() {
                return btn2Nam;
            }

            public void setBtn2Nam(String btn2Nam) {
                this.btn2Nam = btn2Nam;
            }

            public String getBtn1Url() {
                return btn1Url;
            }

            public void setBtn1Url(String btn1Url) {
                this.btn1Url = btn1Url;
            }

            public int getShowTimesLimit() {
                return showTimesLimit;
            }

            public void setShowTimesLimit(int showTimesLimit) {
                this.showTimesLimit = showTimesLimit;
            }

            public static class PackagesBean {

                private String packageName_URL;
                private String packageName;

                public String getPackageName_URL() {
                    return packageName_URL;
                }

                public void setPackageName_URL(String packageName_URL) {
                    this.packageName_URL = packageName_URL;
                }

                public String getPackageName() {
                    return packageName;
                }

                public void setPackageName(String packageName) {
                    this.packageName = packageName;
                }
            }

            public static class PageConBean {

                /**
                 * Starts at -1 so an answer without this field can be told apart from 0; the value
                 * is passed on unchanged as the pageBackgroundAlpha extra.
                 */
                private double pageBackgroundAlpha = -1;// 弹窗的背景透明度
                private String closeButtonUrl;
                /**
                 * Unlike the alpha, this is 0 when left out of the JSON; -1 reaches the page only
                 * when the whole pageCon block is missing.
                 */
                private double pageWidthHeightRatio;
                private String backButtonUrl;
                private double screenWidthRatio;


                public String getCloseButtonUrl() {
                    return closeButtonUrl;
                }

                public void setCloseButtonUrl(String closeButtonUrl) {
                    this.closeButtonUrl = closeButtonUrl;
                }

                public double getPageWidthHeightRatio() {
                    return pageWidthHeightRatio;
                }

                public void setPageWidthHeightRatio(double pageWidthHeightRatio) {
                    this.pageWidthHeightRatio = pageWidthHeightRatio;
                }

                public String getBackButtonUrl() {
                    return backButtonUrl;
                }

                public void setBackButtonUrl(String backButtonUrl) {
                    this.backButtonUrl = backButtonUrl;
                }

                public double getScreenWidthRatio() {
                    return screenWidthRatio;
                }

                public void setScreenWidthRatio(double screenWidthRatio) {
                    this.screenWidthRatio = screenWidthRatio;
                }

                public double getPageBackgroundAlpha() {
                    return pageBackgroundAlpha;
                }

                public void setPageBackgroundAlpha(double pageBackgroundAlpha) {
                    this.pageBackgroundAlpha = pageBackgroundAlpha;
                }

            }
        }
    }
}
