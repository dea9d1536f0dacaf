/*
 * Holds coupon configuration in three sections: category, rule and scope. Category is a tree three
 * levels deep: RulesBean holds ChildsBeanX, which holds ChildsBean. Each node has a name and its
 * own boolean flag (isClick, isClickTow, isClickThree), which starts false. Rule and scope are
 * flat, each with a type, a type_remark and a single rules String. The flags are plain fields, so
 * setting one node changes no parent, child or sibling. Any single-choice or cascading selection
 * must be done by the caller walking the lists.
 */
package com.solradex.kgshop.TuanGou.BeanTg;

import java.util.List;

/**
 * 優惠券配置 使用规则
 */
public class CouponConfigBean {

    /**
     * A section that is not filled stays null, so each one needs a null check before it is read.
     */
    private PackageCategoryBean package_category;
    private PackageRuleBean package_rule;
    private PackageScopeBean package_scope;

    public PackageCategoryBean getPackage_category() {
        return package_category;
    }

    public PackageRuleBean getPackage_rule() {
        return package_rule;
    }

    public PackageScopeBean getPackage_scope() {
        return package_scope;
    }

    public void setPackage_category(PackageCategoryBean package_category) {
        this.package_category = package_category;
    }

    public void setPackage_rule(PackageRuleBean package_rule) {
        this.package_rule = package_rule;
    }

    public void setPackage_scope(PackageScopeBean package_scope) {
        this.package_scope = package_scope;
    }

    public static class PackageCategoryBean {

        private String type;
        private String type_remark;
        /**
         * rules is null until it is set. The getter returns the stored list itself, so edits made
         * through it change this bean.
         */
        private List<RulesBean> rules;

        public List<RulesBean> getRules() {
            return rules;
        }

        public String getType() {
            return type;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }

        /**
         * RulesBean is the top level of the category tree: a name, its flag and a list of
         * ChildsBeanX.
         */
        public static class RulesBean {
            /**
             * The field keeps the is prefix while the accessors are isClick() and setClick().
             * Tools that map by field name therefore see isClick, and tools that map by bean
             * property see click.
             */
            private boolean isClick;
            private String name;
            /**
             * childs is null when not set, so a loop over the second level needs a null check.
             */
            private List<ChildsBeanX> childs;

            public List<ChildsBeanX> getChilds() {
                return childs;
            }

            public String getName() {
                return name;
            }

            public boolean isClick() {
                return isClick;
            }

            public void setChilds(List<ChildsBeanX> childs) {
                this.childs = childs;
            }

            public void setClick(boolean click) {
                isClick = click;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * ChildsBeanX is the second level of the tree. It uses the same pattern as RulesBean,
             * with the flag isClickTow and a list of ChildsBean.
             */
            public static class ChildsBeanX {
                private boolean isClickTow;
                private String name;
                /**
                 * childs may be null, just as at the level above.
                 */
                private List<ChildsBean> childs;

                public List<ChildsBean> getChilds() {
                    return childs;
                }

                public String getName() {
                    return name;
                }

                public boolean isClickTow() {
                    return isClickTow;
                }

                public void setChilds(List<ChildsBean> childs) {
                    this.childs = childs;
                }

                public void setClickTow(boolean clickTow) {
                    isClickTow = clickTow;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * ChildsBean is a leaf of the category tree: a name and the flag isClickThree,
                 * with no further children.
                 */
                public static class ChildsBean {
                    private boolean isClickThree;
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public boolean isClickThree() {
                        return isClickThree;
                    }

                    public void setClickThree(boolean clickThree) {
                        isClickThree = clickThree;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }

    public static class PackageRuleBean {

        /**
         * rules is a single String here, unlike the list in PackageCategoryBean. The same key
         * therefore holds a different shape depending on the section.
         */
        private String rules;
        private String type;
        private String type_remark;

        public String getRules() {
            return rules;
        }

        public String getType() {
            return type;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }
    }

    /**
     * PackageScopeBean has the same three fields as PackageRuleBean but is a separate type, so one
     * can't be passed where the other is expected.
     */
    public static class PackageScopeBean {

        private String rules;
        private String type;
        private String type_remark;

        public String getRules() {
            return rules;
        }

        public String getType() {
            return type;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }
    }
}
