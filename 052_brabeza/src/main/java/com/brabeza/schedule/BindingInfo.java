/*
 * Holds a binding entry: a primary Renderable with its value, an optional secondary Renderable
 * with a second value, and a label. The constructors turn a null label into an empty string.
 * register and unregister hand whichever views are non-null to the RenderableRegistry singleton,
 * so the two calls belong in pairs for the same entry. getActiveView checks the keyboard focus
 * owner to choose between the two views. Two of the constructors read and write the static flipped
 * flag and MainFrame3.pendingTasks.
 */
package com.brabeza.schedule;

public class BindingInfo {

    private Renderable target = null;
    private Renderable source = null;
    private Object value = null;
    private Object value2 = null;
    private String expr = null;

    /**
     * Builds an entry with only a primary view; the secondary view and the second value stay null.
     */
    public BindingInfo(Renderable primary, Object localValue, String localExpr) {
        target = primary;
        value = localValue;
        if (localExpr == null)
            localExpr = "";
        expr = localExpr;
    }

    /**
     * Builds an entry whose primary view is MainFrame3's home page; the switch has only a default
     * branch, so every int argument takes the same path.
     */
    public BindingInfo(int paramInt, Object paramObject, String paramString) {
        boolean innerFlag = flipped;
        switch (paramInt) {

            default:

                target = MainFrame3.getHomePage();
                value = paramObject;
                if (paramString == null) {
                    paramString = "";
                }
                expr = paramString;

                // flip the flag while tasks are pending
                if (MainFrame3.pendingTasks != 0) {
                    flipped = !innerFlag;
                }

        }
    }

    public BindingInfo(Renderable primary, Object value1, Renderable secondary, Object value2, String localExpr) {
        boolean flag = flipped;
        target = null;
        source = null;
        this.value = null;
        this.value2 = null;
        expr = null;
        target = primary;
        this.value = value1;
        source = secondary;
        this.value2 = value2;
        if (localExpr == null)
            localExpr = "";
        expr = localExpr;

        // count a pending task when the flag is set
        if (flag) {
            MainFrame3.pendingTasks++;
        }
    }

    /**
     * Registers the primary view before the secondary one and skips a null view, so an entry built
     * with only a primary view registers a single object.
     */
    public void register() {
        if (target != null)
            RenderableRegistry.getInstance().register(target);
        if (source != null)
            RenderableRegistry.getInstance().register(source);
    }

    /**
     * Unregisters in the same order as register, skipping null views the same way.
     */
    public void unregister() {
        if (target != null)
            RenderableRegistry.getInstance().unregister(target);
        if (source != null)
            RenderableRegistry.getInstance().unregister(source);
    }

    public Renderable getPrimary() {
        return target;
    }

    public Object getPrimaryValue() {
        return value;
    }

    public Renderable getSecondary() {
        return source;
    }

    public Object getSecondaryValue() {
        return value2;
    }

    /**
     * Never null, because each of the three constructors replaces a null label with an empty
     * string.
     */
    public String getLabel() {
        return expr;
    }

    public static boolean flipped = false;

    /** The view of the entry (the primary view) under the names the menus ask for it by. */
    public Renderable getCurrent() {
        return target;
    }

    /**
     * Returns the same view as getCurrent and getPrimary.
     */
    public Renderable getCurrentItem() {
        return target;
    }

    /** The view worked in: the view below when it holds the focus, else the primary view. */
    public Renderable getActiveView() {
        // Example: if a text field inside the secondary view's component has the focus, the
        // secondary view is returned; with no focus owner, no secondary view or a null component,
        // the primary view is returned.
        java.awt.Component focus = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (source != null && focus != null && source.getView() != null
                && javax.swing.SwingUtilities.isDescendingFrom(focus, source.getView())) {
            return source;
        }
        return target;
    }
}
