/*
 * Holds one category record with its id, its parent's id, a title, and its children twice over:
 * once as a list of ids and once as a list of small child entries. The class only stores values
 * through plain getters and setters, and runs no checks between the fields.
 */
package com.solradex.kgshop.GongYingLian.Home;

import java.util.List;

public class FenLeiGYLBean {

    private String cate_id;
    private String parent_id;
    private String title;
    /**
     * Kept apart from childrens, and nothing here keeps the two lists the same length or order.
     */
    private List<String> child_ids;
    private List<ChildrensDTO> childrens;

    public String getCate_id() {
        return cate_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this bean; null until set.
     */
    public List<String> getChild_ids() {
        return child_ids;
    }

    public List<ChildrensDTO> getChildrens() {
        return childrens;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChild_ids(List<String> child_ids) {
        this.child_ids = child_ids;
    }

    public void setChildrens(List<ChildrensDTO> childrens) {
        this.childrens = childrens;
    }

    /**
     * Has no child lists of its own, so an entry cannot nest further.
     */
    public static class ChildrensDTO {

        private String cate_id;
        private String parent_id;
        private String title;
        /**
         * Arguments come as id, title, parent id, not in field order; since all are String,
         * swapping title and parent_id at a call site still compiles.
         */
        public ChildrensDTO(String cate_id, String title, String parent_id) {
            this.cate_id = cate_id;
            this.title = title;
            this.parent_id = parent_id;
        }
        public String getCate_id() {
            return cate_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getTitle() {
            return title;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
