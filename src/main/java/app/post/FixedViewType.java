/*
 * Reports the constant view type 6 for every FixedViewType instance, overriding ViewType.
 */
package app.post;

import adapter.ViewType;

public class FixedViewType extends ViewType {
    @Override
    public int getViewType() {
        return 6;
    }
}
