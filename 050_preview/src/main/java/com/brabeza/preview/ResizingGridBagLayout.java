/*
 * Extends GridBagLayout so that, before each layout pass, the preferred sizes of the first
 * component and of the JLabel at index 2 are adjusted to make the row fit the container's inner
 * width. Measurements are cached in the shared SearchPanel state. The first pass records the
 * widths of components 0 and 1, the row height and the label's full text width. Later passes
 * collapse the first component and then narrow the label when the row is too wide, and widen or
 * restore them when space is free. GridBagLayout then places the components using these preferred
 * sizes.
 */
package com.brabeza.preview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/*
 * GridBagLayout that hides or restores the first component and narrows or widens
 * the label so that the row fits into the container width.
 */
class ResizingGridBagLayout extends GridBagLayout {
	final SearchPanel state;

	ResizingGridBagLayout(SearchPanel parSearchPanel) {
		super();
		this.state = parSearchPanel;
	}
	
	/**
	 * Sums the current widths of the child components and refreshes the cached values in state;
	 * when GuiState.legacyMode is non-zero only the first child's width is summed. The container
	 * needs at least three children with a JLabel at index 2, otherwise the indexing or the cast
	 * fails.
	 */
	private int measureWidths(Container parent) {
	    int legacy = GuiState.legacyMode;

		int totalWidth = 0;
		Component[] comps = parent.getComponents();
		int i = 0;
		boolean skipInit = false;
		while (i < comps.length) {
		    totalWidth += comps[i].getWidth();
		    i = i + 1;
		    if (legacy != 0) {
		    	skipInit = true;
		    	break;
		    } 
		}
		if (skipInit) {
			state.secondWidth = state.secondComponent.getWidth();
		} else if (state.firstComponent == null || state.firstWidth == 0) {
			state.firstComponent = comps[0];
			state.secondComponent = comps[1];
			state.firstWidth = state.firstComponent.getWidth();
			state.secondWidth = state.secondComponent.getWidth();
			state.rowHeight = state.firstComponent.getHeight();
		}
		JLabel lab = (JLabel)comps[2];
		// The text width is measured with the label's own font; on this first measurement in
		// normal mode the method returns before the change check below.
		if (state.labelCopy == null || state.labelTextWidth == 0) {
			state.labelComponent = lab;
			state.labelCopy = new JLabel(state.labelComponent.getText());
			FontMetrics fm = state.labelComponent.getFontMetrics(state.labelComponent.getFont());
			state.labelTextWidth = fm.stringWidth(state.labelComponent.getText());
		    if (legacy == 0) {
		    	return totalWidth;
		    } 
		}
		String labText = lab.getText();
		String labTextCopy = state.labelCopy.getText();
		// Measures again when the label instance or its text differs from the copy, keeping
		// labelTextWidth as the upper bound for widening.
		if (state.labelComponent != lab || !labTextCopy.equals(labText)) {
			state.labelComponent = lab;
			state.labelCopy.setText(state.labelComponent.getText());
			FontMetrics fm = state.labelComponent.getFontMetrics(state.labelComponent.getFont());
			state.labelTextWidth = fm.stringWidth(state.labelComponent.getText());
		}
		return totalWidth;
	}

	
	public void layoutContainer(Container parent) {
	    int legacy = GuiState.legacyMode;
        
		Insets insets = parent.getInsets();
		int parentWidth = parent.getWidth() - (insets.left + insets.right);
		int currentWidth = measureWidths(parent);
		// Until a non-zero width has been recorded there is nothing to restore to, so the default
		// layout runs unchanged.
		if (state.firstWidth == 0) {
			super.layoutContainer(parent);
			return;
		}
		
		// Too wide: the first component is collapsed first. For example, with an inner width of
		// 400, a row of 520 and a first component of 100, the row drops to 420, so the label still
		// has to lose 20.
		if (currentWidth > parentWidth) {
			if (state.firstComponent.getWidth() != 0) {
				state.firstComponent.setPreferredSize(new Dimension(0, state.rowHeight));
				currentWidth = currentWidth - state.firstComponent.getWidth();
			}
			if (currentWidth <= parentWidth || state.labelComponent.getWidth() == 0) {
				super.layoutContainer(parent);
				return;
			}
			// The label shrinks by the overflow only if more than 30 pixels would remain;
			// otherwise it drops to width 1. A 150 pixel label with 20 pixels of overflow becomes
			// 130.
			if (state.labelComponent.getWidth() - (currentWidth - parentWidth) > 30) {
				state.labelComponent.setPreferredSize(new Dimension(state.labelComponent.getWidth() - (currentWidth - parentWidth), state.rowHeight));
				currentWidth = currentWidth - (currentWidth - parentWidth);
				if (legacy == 0) {
					super.layoutContainer(parent);
					return;
				}
			}
			state.labelComponent.setPreferredSize(new Dimension(1, state.rowHeight));
			currentWidth = currentWidth - state.labelComponent.getWidth();
			if (legacy == 0) {
				super.layoutContainer(parent);
				return;
			} 
		}
		// Too narrow: the label is widened toward its full text width, then the first component is
		// restored if its recorded width fits.
		if (currentWidth < parentWidth) {
			if (currentWidth == 0) {
				currentWidth = state.secondWidth;
		    }
			
			boolean wasModified = false;
			if (state.secondComponent.getWidth() > 0) {
				wasModified = true;
			}
			if (state.secondComponent.getWidth() == 0 && (currentWidth + state.secondWidth) < parentWidth) {
				wasModified = true; 
			}
		    if (currentWidth < parentWidth && state.labelComponent.getWidth() != state.labelTextWidth) {
		    	// Example: label 100, text width 120, inner width 400, row 350 gives 150, which is
		    	// capped to 120 while the row grows by 20 to 370.
		    	int newLabelWidth = state.labelComponent.getWidth() + (parentWidth - currentWidth);
		    	boolean capped = false;
			    if (newLabelWidth > state.labelTextWidth) {
					newLabelWidth = state.labelTextWidth;
					currentWidth += state.labelTextWidth - state.labelComponent.getWidth();
					capped = legacy == 0;
				}
			    if (!capped) {
					// When not capped, the label takes all the free width if the result is above
					// 30 pixels; otherwise it is reduced to 1.
					if (newLabelWidth > 30) {
						currentWidth = currentWidth + (parentWidth - currentWidth);
						if (legacy != 0) {
							newLabelWidth = 1;
						}
					} else {
						newLabelWidth = 1;
					}
			    }
				if (newLabelWidth >= 0) {
					state.labelComponent.setPreferredSize(new Dimension(newLabelWidth, state.rowHeight));
				}
		    }
		    if (currentWidth < parentWidth) {
		        // Restored only while it is collapsed and its recorded width fits in the space
		        // that is left.
		        if (state.firstComponent.getWidth() == 0 && (currentWidth + state.firstWidth) < parentWidth) {
	            	state.firstComponent.setPreferredSize(new Dimension(state.firstWidth, state.rowHeight));
		        }
		    }
		}
		super.layoutContainer(parent);
	}

}
