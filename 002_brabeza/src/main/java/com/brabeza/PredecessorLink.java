package com.brabeza;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * One predecessor of a task record of a ProjectImporter's project (steelj.SteelJRelation under
 * this version's name): the MPXJ relation and the record of the predecessor task.
 */
public class PredecessorLink {

	private final Relation relation;
	private final Integer uniqueId;

	/**
	 * @param offset the offset of the unique IDs of a subproject's tasks: above 65535 the
	 *               predecessor's unique ID is shifted by it
	 */
	public PredecessorLink(Relation relation, int offset) {
		this.relation = relation;
		Task task = relation.getTargetTask();
		Integer subprojectId = task.getSubprojectTaskUniqueID();
		int subproject = (null == subprojectId) ? 0 : subprojectId.intValue();
		if (offset > 65535) {
			uniqueId = (subproject > 0) ? Integer.valueOf(subproject & 0xFFFF)
					: Integer.valueOf(task.getUniqueID().intValue() + offset);
		} else {
			uniqueId = (subproject > 0) ? subprojectId : task.getUniqueID();
		}
	}

	public Relation getRelation() {
		return relation;
	}

	/** The record of the predecessor task, or null if the project holds none. */
	public TaskRecord getTaskRecord() {
		return ProjectImporter.findTaskById(uniqueId);
	}

	public int getType() {
		return relation.getType().getValue();
	}
}
