/*
 * Gives a graph traversal the neighbors of a function descriptor: each overridden descriptor
 * mapped to its original, so a walk climbs the override chain. Nodes must be FunctionDescriptor or
 * the cast fails. The result list is presized from the iterable's size, or 10.
 */
package app.children;

import app.metadata.descriptor.CallableDescriptor;
import app.metadata.descriptor.FunctionDescriptor;

import collections.IterableSizes;

import graph.GraphTraversal;

import java.util.ArrayList;
import java.util.Iterator;

public final class NodeChildren implements GraphTraversal.Neighbors {
    public static final NodeChildren INSTANCE = new NodeChildren();

    @Override
    public final Iterable getNeighbors(Object node) {
        CallableDescriptor descriptor = (FunctionDescriptor) node;
        int initMarker = ChildrenSupport.initMarker;
        Iterable functions = (Iterable) descriptor.getOverriddenDescriptors();
        ArrayList functionDescriptors = new ArrayList(IterableSizes.sizeOrDefault(functions, 10));
        Iterator it = functions.iterator();
        while (it.hasNext()) {
            functionDescriptors.add(((FunctionDescriptor) it.next()).getOriginal());
        }
        return functionDescriptors;
    }
}
