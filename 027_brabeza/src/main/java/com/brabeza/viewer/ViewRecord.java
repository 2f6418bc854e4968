package com.brabeza.viewer;

/**
 * An entry of the view history (the program's NavigationInfo): the view shown on top with what it
 * shows, the detail pane below it with what that shows, and the title.
 */
public class ViewRecord {

    private TabContent content = null;
    private TabContent detailContent = null;
    private Object data = null;
    private Object detailData = null;
    private String title = null;
    private int hash;

    public ViewRecord(TabContent content, Object data, String title) {
        this.content = content;
        this.data = data;
        this.title = null == title ? "" : title;
        hash = computeHash();
    }

    /** An entry for a view given by its number (the Gantt chart, the view the others start from). */
    public ViewRecord(int viewType, Object data, String title) {
        this(SPVFrame.getFirstTimeline(), data, title);
    }

    public ViewRecord(TabContent content, Object data, TabContent detailContent, Object detailData,
            String title) {
        this.content = content;
        this.data = data;
        this.detailContent = detailContent;
        this.detailData = detailData;
        this.title = null == title ? "" : title;
        hash = computeHash();
    }

    private int computeHash() {
        int h = 3;
        h = 53 * h + (content != null ? content.hashCode() : 0);
        h = 53 * h + (detailContent != null ? detailContent.hashCode() : 0);
        h = 53 * h + (data != null ? data.hashCode() : 0);
        h = 53 * h + (detailData != null ? detailData.hashCode() : 0);
        h = 53 * h + (title != null ? title.hashCode() : 0);
        return h;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    private static boolean same(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ViewRecord)) {
            return false;
        }
        ViewRecord other = (ViewRecord) object;
        return hash == other.hash && same(content, other.content) && same(detailContent, other.detailContent)
                && same(data, other.data) && same(detailData, other.detailData) && same(title, other.title);
    }

    /** Lets the views of the entry follow the expanding and collapsing of tasks. */
    public void activate() {
        if (content != null) {
            EventHub.instance().addView(content);
        }
        if (detailContent != null) {
            EventHub.instance().addView(detailContent);
        }
    }

    public void deactivate() {
        if (content != null) {
            EventHub.instance().removeView(content);
        }
        if (detailContent != null) {
            EventHub.instance().removeView(detailContent);
        }
    }

    public TabContent getContent() {
        return content;
    }

    public TabContent getSelectedContent() {
        return content;
    }

    public Object getData() {
        return data;
    }

    public TabContent getDetailContent() {
        return detailContent;
    }

    public Object getDetailData() {
        return detailData;
    }

    public String getTitle() {
        return title;
    }

    /** The number of the view on top. */
    public int getId() {
        return null == content ? 0 : content.getViewType();
    }
}
