package app.table;

/**
 * The rendering hints realizers read from the Graphics2D they paint on.
 */
public final class RenderingHints {
	/** Whether a group paints its icon label in paint (ON) or in paintNode (unless OFF). */
	public static final java.awt.RenderingHints.Key ICON_LABEL_PAINTING = new Key(1, Boolean.class);

	/** A Double: the smallest scale at which an inner graph preview is painted in detail. */
	public static final java.awt.RenderingHints.Key MIN_DETAIL_SCALE = new Key(2, Double.class);

	public static final Object ICON_LABEL_PAINTING_ON = Boolean.TRUE;

	public static final Object ICON_LABEL_PAINTING_OFF = Boolean.FALSE;

	private RenderingHints() {
	}

	private static final class Key extends java.awt.RenderingHints.Key {
		private final Class<?> type;

		Key(int id, Class<?> type) {
			super(id);
			this.type = type;
		}

		public boolean isCompatibleValue(Object value) {
			return type.isInstance(value);
		}
	}
}
