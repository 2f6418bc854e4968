/*
 * Lays out the active document's accounts as nodes with a depth and a rank, shown through a
 * Registry component inside a scroll pane. initComponents must run before anything else, because
 * it creates the model, view, expansion state and selection. rebuild(0) collects the selected rows
 * and builds nodes from the document, then computes depths from the roots, ranks per depth level,
 * and the overall maxima. rebuild(1) only resets the existing nodes and so needs an earlier
 * rebuild(0). The zoom methods move the expansion level and refresh the view.
 */
package com.brabeza.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.Catalog;
import com.brabeza.EventEntry;
import com.brabeza.EventSet;

public class TreeView implements TabContent, ZoomControl, DocumentView, ProjectModel, DataView
{
	private Registry view = null;
	protected JScrollPane scrollPane = null;
	protected RecordTableModel model = null;
	public int maxRank = 0;
	private int maxDepth = 0;
	/**
	 * Built by rebuild from the nodes marked visible after layout, keyed by node id; null until
	 * the first rebuild.
	 */
	private Map<Integer, NodeInfo> selectedNodes = null;
	
	private ExpansionState expansion = null;
	/**
	 * Accounts from model rows whose flag column 7 is set. collectSelected only adds to it, so
	 * entries from earlier rebuilds remain.
	 */
	public Set<Account> selection = null;
	
	@Override
	public JComponent getComponent()
	{
		return scrollPane;
	}

	@Override
	public int getViewType()
	{
		return 10;
	}

	public void initComponents()
	{
		model = new RecordTableModel();
		view = new Registry(this);
		scrollPane = new JScrollPane();
		scrollPane.add(getView());
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setViewportView(view);
		// The expansion state starts at level 4, the level at which zooming in stops.
		expansion = new ExpansionState(4);
		selection = new HashSet<Account>();
	}
	
	public void loadData(ActiveDocument document) throws OutOfMemoryError, Exception
	{
		model.load(document);
	}
	
	public Registry getView()
	{
		return view;
	}

	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	public RecordTableModel getModel()
	{
		return model;
	}
	
	@Override
	public int getZoomLevel()
	{
		return expansion.getLevel();
	}
	
	@Override
	public void setZoomLevel(int pdepth)
	{
		expansion.setLevel(pdepth);
	}
	
	@Override
	public void adjustZoom(boolean out)
	{
		// Zooming in stops at level 4 and zooming out stops at level 0. When TreeView.flag is
		// non-zero, a zoom-in does not return after expanding but also runs the collapse branch.
		final boolean peverything = !out;
		final int expansionValue = getZoomLevel();

		if (peverything)
		{
			if (expansionValue == 4)
			{
				return;
			}
			expand();
			getView().setDirty(true);

			if (TreeView.flag == 0)
			{
				refreshView();
				return;
			}
		}
		if (expansionValue == 0)
		{
			return;
		}
		collapse();
		getView().setDirty(true);
		refreshView();
	}
	
	public void refreshView()
	{
		// The busy state is entered before and released after the view refresh, so the frame is
		// busy only for the refresh itself.
		SPVFrame.beginBusy();
		view.refresh();
		SPVFrame.releaseBusy(true);		
	}
	
	protected void expand()
	{
		expansion.increase();
	}

	protected void collapse()
	{
		expansion.decrease();
	}
	
	public void rebuild(int mode)
	{
		final int flagValue = TreeView.flag;

		// The map is created on first use and emptied on later calls, so it holds only the nodes
		// found visible by this rebuild.
		if (selectedNodes == null)
		{
			selectedNodes = new HashMap<Integer, NodeInfo>();
			if (flagValue != 0)
			{
				selectedNodes.clear();
			}
		}
		else
		{
			selectedNodes.clear();
		}
		// Only mode 0 gathers the current row selection before layout; mode 1 relayouts with the
		// selection as it stands.
		if (mode == 0)
		{
			collectSelected();
		}
		layout(mode);
		for (NodeInfo ndi : allNodes)
		{
			if (ndi.visible)
			{
				selectedNodes.put(ndi.id, ndi);
			}
			if (flagValue != 0)
			{
				break;
			}
		}
	}

	private void collectSelected()
	{
		final int flagValue = TreeView.flag;

		int row = 0;

		while (row < model.getRowCount())
		{
			if (model.getFlag(row, 7))
			{
				selection.add(model.getRecord(row));
			}
			row++;
			if (flagValue != 0)
			{
				break;
			}
		}
	}
	
	// true if the node or one of its ancestors below the root is not in the selection
	private boolean isNodeVisible(Account pvnde)
	{
		final int flagValue = TreeView.flag;

		int flags;
		
		while (pvnde != null)
		{
			flags = pvnde.getId();
			if (flagValue != 0)
			{
				return (flags & 1) != 0;
			}
			// An id of 0 ends the walk as a root marker, so that account and its ancestors are
			// never tested. For example, an unselected node returns true at once, while a chain of
			// selected accounts up to id 0 returns false.
			if (flags == 0)
			{
				break;
			}
			if (!selection.contains(pvnde))
			{
				return true;
			}
			pvnde = pvnde.getParent();
			if (flagValue != 0)
			{
				break;
			}
		}
		
		flags = 0;
		return (flags & 1) != 0;
	}
	
	public Map getVisibleNodes()
	{
		return selectedNodes;
	}
	
	public int getMaxDepth()
	{
		return maxDepth;
	}
	
	public int getMaxRank()
	{
		return maxRank;
	}

	@Override
	public void selectNode(Account pmetadata)
	{
		setCurrentRecord(pmetadata);
		// The record is set first so that getCurrentIndex returns its row when the selection
		// object for view 5 is built.
		SPVFrame.switchView(5, new ProjectSelection(this, getCurrentIndex()));
	}
	
	@Override
	public void setCurrentRecord(Object record)
	{
		model.setCurrentRecord(record);
		fireChanged();
	}
	
	@Override
	public void setCurrentIndex(int row)
	{
		model.setCurrentIndex(row);
		fireChanged();
	}
	
	@Override
	public Account getCurrentRecord()
	{
		return model.getCurrentRecord();
	}
	
	@Override
	public int getCurrentIndex()
	{
		return model.getCurrentIndex();
	}

	@Override
	public Account previousRecord()
	{
		return null;
	}

	@Override
	public Account nextRecord()
	{
		return null;
	}

	@Override
	public boolean isNavigable()
	{
		return true;
	}
	
	private void fireChanged()
	{
	}
	
	public void rebuildAll()
	{
		rebuild(1);
	}
	
	@Override
	public void loadModel(ActiveDocument pdoc) throws OutOfMemoryError, Exception
	{
		loadData(pdoc);
	}
	
	@Override
	public void handleEvent(Account pnde)
	{
	}
	
	/**
	 * The steps must run in this order: depths are needed before ranks, because assignRank indexes
	 * levelCounts by depth, and the maxima read both.
	 */
	private void layout(int pmode)
	{		
		Stopwatch totalTimer = new Stopwatch();
		totalTimer.start();
		{
			Stopwatch stepTimer = new Stopwatch();
			stepTimer.start();

			buildNodes(pmode);
				
			stepTimer.stop();
		}
		{
			Stopwatch stepTimer = new Stopwatch();
			stepTimer.start();
			
			propagateDepth(null, -1);
			
			stepTimer.stop();
		}
		{
			Stopwatch stepTimer = new Stopwatch();
			stepTimer.start();
			
			assignRank(null, 0);
				
			stepTimer.stop();
		}

		computeMaxima();
		
		totalTimer.stop();
	}

	private void buildNodes(int pmode)
	{
		final int flagValue = TreeView.flag;

		// Mode 1 keeps the node graph from the last mode-0 build and only resets each node and
		// zeroes the per-depth counters, so allNodes and levelCounts must already exist.
		if (pmode == 1)
		{
			for (final NodeInfo node : allNodes)
			{
				node.reset();
				if (flagValue != 0)
				{
					break;
				}
			}
			int i = 0;
			while (i < levelCounts.length)
			{
				levelCounts[i] = 0;
				i++;
				if (flagValue != 0)
				{
					break;
				}
			}
			return;
		}

		this.nodeInfo = new HashMap<Integer, NodeInfo>();
		roots = new ArrayList<NodeInfo>();
		allNodes = new ArrayList<NodeInfo>();

		LinkedList list = SPVFrame.getDocument().getAccounts();
		// One counter slot per account, indexed by depth in assignRank.
		levelCounts = new int[list.size()];

		Iterator iterator = list.iterator();

		NodeInfo nodeInfo;

		accounts:
		while (true)
		{
			if (!iterator.hasNext())
			{
				return;
			}

			Account activity = (Account)iterator.next();

			nodeInfo = getOrCreateNodeInfo(activity);

			EventSet rel = (EventSet)activity.getProperty(9);
			relations:
			{
				// accounts without relations are roots; their linked ids are still collected
				if (rel == null)
				{
					roots.add(nodeInfo);
					if (flagValue == 0)
					{
						break relations;
					}
				}

				Iterator referenceIterator = rel.getEntries().iterator();
				EventEntry ref;
				while (referenceIterator.hasNext())
				{
					ref = (EventEntry)referenceIterator.next();
					Account child = ref.getAccount();
					// Accounts named in the relations are linked as related nodes and are also
					// given nodes of their own, even if they are not in the document's account
					// list.
					nodeInfo.relatedNodes.add(getOrCreateNodeInfo(child));
					if (flagValue != 0)
					{
						continue accounts;
					}
				}
			}

			// The list variable is reused for the linked ids; the account iterator was already
			// taken, so the outer loop is unaffected.
			list = activity.getLinkedIds();
			if (null != list)
			{
				Iterator i = list.iterator();
				do
				{
					if(!i.hasNext()) break;
					
					Integer localId = (Integer)i.next();
					Account child = SPVFrame.getDocument().getAccount(localId);
					nodeInfo.childNodes.add(getOrCreateNodeInfo(child));

					if (flagValue != 0)
					{
						continue accounts;
					}
				} while (flagValue == 0);
			}
			if (flagValue != 0)
			{
				break;
			}
		}
	}
	
	/**
	 * There is one NodeInfo per account id; an account met again, as owner or as target, reuses
	 * its existing node.
	 */
	private NodeInfo getOrCreateNodeInfo(Account pactivity)
	{		
		NodeInfo nodeInfo = findNodeInfo(pactivity);
		if (nodeInfo == null)
		{
			nodeInfo = new NodeInfo(this, pactivity);
			this.nodeInfo.put(pactivity.getId(), nodeInfo);
			allNodes.add(nodeInfo);
		}
		
		return nodeInfo;
	}

	private void propagateDepth(NodeInfo pparent, int pdepth)
	{		
		final int flagValue = TreeView.flag;

		if (pparent == null)
		{
			for (NodeInfo node : roots)
			{
				propagateDepth(node, -1);
				if (flagValue != 0)
				{
					break;
				}
			}
			return;
		}
		
		// Roots start at depth 0. If a child B is reached first at depth 1 and later through a
		// longer path at depth 2, B and its descendants are visited again and end at the larger
		// depth.
		final int depth = pdepth + 1;
		
		// a node keeps the deepest depth it is reached at
		if (depth <= pparent.depth)
		{
			return;
		}
		pparent.depth = depth;

		if (flagValue == 0)
		{
			for (NodeInfo node : pparent.childNodes)
			{
				propagateDepth(node, depth);
				if (flagValue != 0)
				{
					break;
				}
			}
		}
	}

	private void assignRank(NodeInfo pparent, int rank)
	{
		final int flagValue = TreeView.flag;

		if (pparent == null)
		{
			for (NodeInfo node : roots)
			{
				assignRank(node, 0);
				if (flagValue != 0)
				{
					break;
				}
			}
			return;
		}
		
		// A non-negative rank means the node is already placed; each node is ranked once, on its
		// first visit.
		if (pparent.rank >= 0)	
		{
			return;
		}
		
		// a node takes the next free slot on its depth level, but not less than the given rank
		final int depth = pparent.depth;
		// For example, two roots at depth 0: the first gets rank 0 and sets levelCounts[0] to 1;
		// the second is passed rank 0, but the counter 1 is larger, so it gets rank 1. Children
		// start from their parent's rank, so slots on a deeper level can be skipped.
		final int levelCount = levelCounts[depth];
		if (levelCount > rank)
		{
			pparent.rank = levelCount;
			
			if (flagValue != 0)
			{
				pparent.rank = rank;
			}
		}
		else
		{
			pparent.rank = rank;
		}
		
		final int newRank = pparent.rank;
		levelCounts[depth] = pparent.rank + 1;
		
		for (NodeInfo node : pparent.childNodes)
		{
			assignRank(node, newRank);
			if (flagValue != 0)
			{
				break;
			}
		}
	}

	private void computeMaxima()
	{
		final int flagValue = TreeView.flag;
		
		// The maxima are reset first so a rebuild after the graph shrinks does not keep old
		// values.
		maxDepth = 0;
		maxRank = 0;

		for(final Iterator<NodeInfo> i = allNodes.iterator(); i.hasNext();)
		{
			final NodeInfo node = i.next();

			if (node.depth > maxDepth)
			{
				maxDepth = node.depth;
			}
			if (node.rank > maxRank)
			{
				maxRank = node.rank;
			}
			if (flagValue != 0)
			{
				break;
			}
		}
	}
	
	NodeInfo findNodeInfo(Account record)
	{
		final Integer key = record.getId();
		return nodeInfo.get(key);
	}
	
	static boolean isNodeVisibleIn(TreeView view, Account pnode)
	{
		return view.isNodeVisible(pnode);
	}
	
	@Override
	public Catalog getConfig()
	{
		return null;
	}

	/**
	 * Filled by buildNodes in mode 0: nodeInfo maps an account id to its node, allNodes holds
	 * every node in creation order, roots holds accounts without relations, and levelCounts holds
	 * the next free rank for each depth.
	 */
	HashMap<Integer, NodeInfo> nodeInfo;
	ArrayList<NodeInfo> allNodes;
	ArrayList<NodeInfo> roots;
	int[] levelCounts;
	
	int counter = 0;
	
	/**
	 * Read once at the start of each method that uses it. When non-zero, the layout and selection
	 * loops stop after their first element, and isNodeVisible tests only the low bit of the first
	 * id.
	 */
	public static int flag;
}
