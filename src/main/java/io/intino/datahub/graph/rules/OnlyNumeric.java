package io.intino.datahub.graph.rules;

import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.rules.NodeRule;

import java.util.Set;

/**
 * Every aspect the node applies, other than Id, must be Real, Integer or LongInteger.
 */
public class OnlyNumeric implements NodeRule {
    private static final Set<String> NUMERIC = Set.of("Real", "Integer", "LongInteger");

    @Override
    public boolean accept(Node node) {
        return node.aspects().stream().allMatch(aspect -> aspect.equals("Id") || NUMERIC.contains(aspect));
    }

    @Override
    public String errorMessage() {
        return "only Real, Integer or LongInteger aspects are allowed";
    }
}
