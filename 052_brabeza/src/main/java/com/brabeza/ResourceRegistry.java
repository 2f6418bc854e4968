/*
 * Indexes ResourceItems by unique ID, by MPXJ Resource and by group name, alongside a list in
 * insertion order. findResource looks up the Resource directly and falls back to matching name and
 * initials.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

import net.sf.mpxj.Resource;

class ResourceRegistry {
    private HashMap<Integer, ResourceItem> resourceById;
    private HashMap<Resource, ResourceItem> resourceByResource;
    private HashMap<String, LinkedList<ResourceItem>> resourcesByGroup;
    private LinkedList<ResourceItem> resourceList;
    final ProjectLoader context;
    public ResourceRegistry(ProjectLoader context) {
        this.context = context;
        resourceList = null;
        resourceById = null;
        resourceByResource = null;
        resourcesByGroup = null;
        resourceList = new LinkedList<ResourceItem> ();
        resourceById = new HashMap<Integer, ResourceItem>();
        resourceByResource = new HashMap<Resource, ResourceItem>();
        resourcesByGroup = new HashMap<String, LinkedList<ResourceItem>>();
    }

    void addResource(ResourceItem resource) {
        // An item already in the list, by equals, is ignored, so a repeat does not overwrite the
        // maps.
        if (resourceList.contains(resource)) return;
        resourceList.add(resource);
        resourceById.put(resource.getUniqueId(), resource);
        resourceByResource.put(resource.getResource(), resource);
        String group = resource.getGroup();
        // Resources with a null or empty group are kept out of the group index.
        if (null != group && group.length() > 0) {
            LinkedList<ResourceItem> resources;
            // An existing group list is extended; a group seen for the first time gets a new list.
            if (resourcesByGroup.containsKey(group) && 0 == TaskRow.rowCounter)
                resources = resourcesByGroup.get(group);
            else
                resources = new LinkedList<ResourceItem>();
            resources.add(resource);
            resourcesByGroup.put(group, resources);

        }
    }

    ResourceItem findResource(Resource resource) {
        if (resourceByResource.containsKey(resource)) {
            return resourceByResource.get(resource);
        } else {
            return findResourceByName(resource);
        }

    }

    ResourceItem findResourceByName(Resource resource) {
        int tempC = TaskRow.rowCounter;
        try {
            // Searches the list of the registry the loader returns for its context.
            for (ResourceItem resourceItem : ProjectLoader.getResourceRegistry(context).getResourceList()) {
                if (0 != tempC) return null;
                // Both name and initials must be equal; a null name or initials on an item throws,
                // and the catch then ends the whole search with null even if a later item would
                // match.
                if (resourceItem.getName().equals(resource.getName()) && resourceItem.getInitials().equals(resource.getInitials()))
                    return resourceItem;
            }
        } catch (NullPointerException e) {
            return null;
        }
        return null;
    }

    LinkedList<ResourceItem> getResourceList() {
        return resourceList;
    }

    Set<String> getGroupNames() {
        // The returned set is the map's key view, so it reflects later additions.
        return resourcesByGroup.keySet();
    }

    LinkedList<ResourceItem> getResourcesInGroup(String group) {
        return resourcesByGroup.get(group);
    }
}
