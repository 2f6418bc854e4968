package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * The predecessors of a task (column 9): its MPXJ relations, or the relations a spreadsheet gives
 * (steelj.SteelJRelationList under this version's name). Each version of the task reads them in
 * its own form: a ProjectLoader's TaskRow as RelationEntries, a ProjectTask as RelationRecords,
 * a ProjectImporter's TaskRecord as PredecessorLinks.
 */
public class PredecessorList {

	private final LinkedList<RelationEntry> relations = new LinkedList<RelationEntry>();
	private final List mpxjRelations;
	private final int maxUniqueId;
	private final PredecessorSource source;

	/** The relations of a task of a ProjectLoader's project (MPXJ Task.getPredecessors()). */
	public PredecessorList(List relations, ProjectLoader loader) {
		this(relations, 0);
		for (Object o : relations) {
			Relation relation = (Relation) o;
			Task predecessor = relation.getTargetTask();
			TaskRow node = (null == predecessor) ? null : loader.getTaskFor(predecessor);
			if (null != node) {
				this.relations.add(new RelationEntry(relation, node));
			}
		}
	}

	/**
	 * The MPXJ relations of a task (Task.getPredecessors()).
	 * @param maxUniqueId the offset of the unique IDs of a subproject's tasks (0 for none)
	 */
	public PredecessorList(List relations, int maxUniqueId) {
		this.mpxjRelations = relations;
		this.maxUniqueId = maxUniqueId;
		this.source = null;
	}

	/** The relations a spreadsheet gives a task. */
	public PredecessorList(PredecessorSource source) {
		this.mpxjRelations = null;
		this.maxUniqueId = 0;
		this.source = source;
	}

	/** The relations whose predecessor task a ProjectLoader's project holds. */
	public LinkedList<RelationEntry> getRelations() {
		return relations;
	}

	/** The MPXJ relations, each with the TaskRecord of a ProjectImporter it leads from. */
	public LinkedList<PredecessorLink> getLinks() {
		LinkedList<PredecessorLink> links = new LinkedList<PredecessorLink>();
		if (null != mpxjRelations) {
			for (Object o : mpxjRelations) {
				links.add(new PredecessorLink((Relation) o, maxUniqueId));
			}
		}
		return links;
	}

	/** The relations, each with the ProjectTask it leads from. */
	public LinkedList<RelationRecord> getRecords() {
		LinkedList<RelationRecord> records = new LinkedList<RelationRecord>();
		if (null != mpxjRelations) {
			for (Object o : mpxjRelations) {
				records.add(new RelationRecord((Relation) o, maxUniqueId));
			}
		} else if (null != source) {
			for (RawRelation relation : source.getRelations()) {
				records.add(new RelationRecord(relation));
			}
		}
		return records;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (RelationEntry entry : relations) {
			if (text.length() > 0) {
				text.append(',');
			}
			text.append(entry.getNode().getColumnValue(0));
		}
		return text.toString();
	}
}
