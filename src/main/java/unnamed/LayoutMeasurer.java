package unnamed;

/**
 * Measures one list item within the given packed constraints.
 */
public interface LayoutMeasurer extends ListItem {
    MeasureOutcome measure(MeasureContext context, MeasureInput input, long constraints);
}
