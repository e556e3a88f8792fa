package com.torberio.game.proxy;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * An amount of RMB, kept in fen.
 */
public class XMMoney {
	private static final BigDecimal FEN_PER_YUAN = new BigDecimal(100);

	private BigDecimal fen;

	private XMMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static XMMoney createFromRMBFen(BigDecimal fen) {
		return new XMMoney(fen);
	}

	public static XMMoney createFromRMBYuan(BigDecimal yuan) {
		return new XMMoney(yuan.multiply(FEN_PER_YUAN));
	}

	public BigDecimal valueOfRMBFen() {
		return fen;
	}

	public BigDecimal valueOfRMBYuan() {
		return fen.divide(FEN_PER_YUAN);
	}

	public XMMoney multiply(BigDecimal factor) {
		return new XMMoney(fen.multiply(factor));
	}

	/**
	 * How many times other goes into this; a quotient that does not end is rounded to 16 digits.
	 */
	public BigDecimal divide(XMMoney other) {
		return fen.divide(other.fen, MathContext.DECIMAL64);
	}
}
