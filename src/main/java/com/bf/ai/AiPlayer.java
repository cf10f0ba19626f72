package com.bf.ai;

import com.game.engine.core.Engine;
import com.bf.midlet.BF_MIDlet;
import com.bf.ui.TextStrings;

import java.util.Vector;

/**
 * Card scanning throughout relies on equal ranks sitting next to each other in the hand. Runs are
 * recognised only when ranks fall by one as the index rises. Candidates are int arrays of indices
 * into the hand as it stood when they were built.
 */
public final class AiPlayer {

	/**
	 * Instance unique du joueur
	 */
	public static AiPlayer instance = new AiPlayer();

	/**
	 * Constructeur
	 */
	public AiPlayer() {
		// Every new AiPlayer replaces the shared instance, and takeTurn always calls tryBeat on
		// AiPlayer.instance. The candidate cache used is therefore that of the most recently
		// constructed player.
		instance = this;
	}

	/**
	 * Niveau de jeu de notre IA
	 */
	private int level = 2;

	/**
	 * Copie des cartes sur la table
	 */
	private Vector scratch = new Vector();
	/**
	 * Copie triée du premier ensemble comparé
	 */
	private Vector sortedA = new Vector();
	/**
	 * Copie triée du second ensemble comparé
	 */
	private Vector sortedB = new Vector();
	/**
	 * Dernier ensemble de cartes du joueur courant
	 */
	private Vector previousHand = new Vector();
	/**
	 * Dernier ensemble de cartes dans la table
	 */
	private Vector previousTable = new Vector();
	/**
	 * Liste de sélections des cartes pouvant etre joué pour couper le tapis.
	 */
	private Vector candidates = new Vector();
	/**
	 * Index du dernier ensemble de cartes selectionnees pour couper le tapis.
	 */
	private int candidateIndex;

	/**
	 * Prendre une decision pour le joueur commandé par l'IA. Les status
	 * possibles sont 0, 1 et 2.
	 * 
	 * @param playerNo
	 * @param intAIStatus
	 */
	public final void takeTurn(int playerNo, int intAIStatus) {
		// A non-empty table means the player must beat it or pass. An empty table means the player
		// leads. With a non-empty table, a status other than 0, 1 or 2 does nothing, and nextTurn
		// is not called.
		if (BF_MIDlet.instance.game.tableCards.size() > 0) {
			switch (intAIStatus) {
			// Status 0 always tries to beat the table, whoever played last.
			case 0:
				Engine.log(" STATUS_AI_0 ");
				if (AiPlayer.instance.tryBeat(BF_MIDlet.instance.game.players[playerNo].hand,
						BF_MIDlet.instance.game.tableCards)) {
					// * Play the cards
					BF_MIDlet.instance.game
							.playSelected(playerNo);
				} else {
					// * Say something demeaningful
					BF_MIDlet.instance.game
							.pass(playerNo,
									TextStrings.taunts[0][Engine
											.random(TextStrings.taunts[0].length)],
									false);
				}
				BF_MIDlet.instance.game.nextTurn();
				break;
			case 1:
				Engine.log(" STATUS_AI_1 ");
				// Statuses 1 and 2 behave the same. They always try to beat a human's play.
				// Against another AI, they try only when the table has fewer than 4 cards, all of
				// rank 7 or lower.
				if (BF_MIDlet.instance.game.players[BF_MIDlet.instance.game.lastPlayerIndex].isHuman) {
					if (AiPlayer.instance.tryBeat(BF_MIDlet.instance.game.players[playerNo].hand,
							BF_MIDlet.instance.game.tableCards)) {
						// * Play the cards
						BF_MIDlet.instance.game
								.playSelected(playerNo);
					} else {
						// * Say something demeaningful
						BF_MIDlet.instance.game
								.pass(playerNo,
										TextStrings.taunts[0][Engine
												.random(TextStrings.taunts[0].length)],
										false);
					}
					BF_MIDlet.instance.game.nextTurn();
				} else {
					// * Only try to beat a table of fewer than 4 cards that
					// are all low cards
					if (BF_MIDlet.instance.game.tableCards.size() < 4
							&& allLowCards()) {
						if (AiPlayer.instance.tryBeat(BF_MIDlet.instance.game.players[playerNo].hand,
								BF_MIDlet.instance.game.tableCards)) {
							// * Play the cards
							BF_MIDlet.instance.game
									.playSelected(playerNo);
						} else {
							// * Say something demeaningful
							BF_MIDlet.instance.game
									.pass(playerNo,
											TextStrings.taunts[0][Engine
													.random(TextStrings.taunts[0].length)],
											false);
						}
					} else {
						// * Say something demeaningful
						BF_MIDlet.instance.game
								.pass(playerNo,
										TextStrings.taunts[0][Engine
												.random(TextStrings.taunts[0].length)],
										false);
					}
					BF_MIDlet.instance.game.nextTurn();
				}
				break;
			case 2:
				Engine.log(" STATUS_AI_2 ");

				if (BF_MIDlet.instance.game.players[BF_MIDlet.instance.game.lastPlayerIndex].isHuman) {
					if (AiPlayer.instance.tryBeat(BF_MIDlet.instance.game.players[playerNo].hand,
							BF_MIDlet.instance.game.tableCards)) {
						// * Play the cards
						BF_MIDlet.instance.game
								.playSelected(playerNo);
					} else {
						// * Say something demeaningful
						BF_MIDlet.instance.game
								.pass(playerNo,
										TextStrings.taunts[0][Engine
												.random(TextStrings.taunts[0].length)],
										false);
					}
					BF_MIDlet.instance.game.nextTurn();
				} else {
					// * Only try to beat a table of fewer than 4 cards that
					// are all low cards
					if (BF_MIDlet.instance.game.tableCards.size() < 4
							&& allLowCards()) {
						if (AiPlayer.instance.tryBeat(BF_MIDlet.instance.game.players[playerNo].hand,
								BF_MIDlet.instance.game.tableCards)) {
							// * Play the cards
							BF_MIDlet.instance.game
									.playSelected(playerNo);
						} else {
							// * Say something demeaningful
							BF_MIDlet.instance.game
									.pass(playerNo,
											TextStrings.taunts[0][Engine
													.random(TextStrings.taunts[0].length)],
											false);
						}
					} else {
						// * Say something demeaningful
						BF_MIDlet.instance.game
								.pass(playerNo,
										TextStrings.taunts[0][Engine
												.random(TextStrings.taunts[0].length)],
										false);
					}
					BF_MIDlet.instance.game.nextTurn();
				}
				break;
			}
		} else {
			// When leading, the status only changes the log text. A card is always played below.
			switch (intAIStatus) {
			case 0:
				// * Log the AI status
				Engine.log("- STATUS_AI_0 -");
				break;
			case 1:
				// * Log the AI status
				Engine.log("- STATUS_AI_1 -");
				break;
			case 2:
				// * Log the AI status
				Engine.log("- STATUS_AI_2 -");
				break;
			}

			// * Determine combination to play
			boolean bln3CONS = false;
			boolean blnPAIR = false;
			Vector vCombo = new Vector();

			// * Randomly try to find 3 cards of the same rank
			if (Engine.random(level) == 0) {
				if (BF_MIDlet.instance.game.players[playerNo].hand
						.size() >= 4) {
					vCombo.removeAllElements();
					int intCount4 = 0;
					for (int intX = BF_MIDlet.instance.game.players[playerNo].hand
							.size() - 3; intX >= 0; intX--) {
						// * try to find 3 of a kind
						if (intCount4 == 0) {
							if (((Tile) BF_MIDlet.instance.game
									.players[playerNo].hand.elementAt(intX))
									.getSuit() == ((Tile) BF_MIDlet.instance.game
									.players[playerNo].hand.elementAt(intX + 1))
									.getSuit()
									&& ((Tile) BF_MIDlet.instance.game
											.players[playerNo].hand.elementAt(intX + 1))
											.getSuit() == ((Tile) BF_MIDlet.instance.game
											.players[playerNo].hand.elementAt(intX + 2))
											.getSuit()) {
								vCombo.addElement(new Integer(intX));
								vCombo.addElement(new Integer(intX + 1));
								vCombo.addElement(new Integer(intX + 2));
								intCount4 = 1;
								bln3CONS = true;
							}
						}
					}
				}
			}

			// * Randomly try again to find 3 cards of the same rank
			if (Engine.random(level) == 0) {
				// This attempt clears whatever the previous block put into vCombo before searching
				// again.
				if (BF_MIDlet.instance.game.players[playerNo].hand
						.size() >= 3) {
					vCombo.removeAllElements();
					// * Determine if we have 3 of a kind to play
					for (int intX = BF_MIDlet.instance.game.players[playerNo].hand
							.size() - 3; intX >= 0; intX--) {
						if (((Tile) BF_MIDlet.instance.game
								.players[playerNo].hand.elementAt(intX)).getSuit() == ((Tile) BF_MIDlet.instance.game
								.players[playerNo].hand.elementAt(intX + 1)).getSuit()
								&& ((Tile) BF_MIDlet.instance.game
										.players[playerNo].hand.elementAt(intX + 1))
										.getSuit() == ((Tile) BF_MIDlet.instance.game
										.players[playerNo].hand.elementAt(intX + 2))
										.getSuit()) {
							vCombo.addElement(new Integer(intX));
							vCombo.addElement(new Integer(intX + 1));
							vCombo.addElement(new Integer(intX + 2));
							bln3CONS = true;
							break;
						}
					}
				}
			}

			// * If no 3 of a kind was found, randomly try to find a pair
			if (bln3CONS == false && Engine.random(level) == 0) {
				if (BF_MIDlet.instance.game.players[playerNo].hand
						.size() >= 2) {
					vCombo.removeAllElements();
					// * Determine if we have a pair to play
					for (int intX = BF_MIDlet.instance.game.players[playerNo].hand
							.size() - 2; intX >= 0; intX--) {
						if (((Tile) BF_MIDlet.instance.game
								.players[playerNo].hand.elementAt(intX)).getSuit() == ((Tile) BF_MIDlet.instance.game
								.players[playerNo].hand.elementAt(intX + 1)).getSuit()) {
							vCombo.addElement(new Integer(intX));
							vCombo.addElement(new Integer(intX + 1));
							blnPAIR = true;
							break;
						}
					}
				}
			}

			// * Otherwise look for a single card
			if (bln3CONS == false && blnPAIR == false
					&& BF_MIDlet.instance.game.players[playerNo].hand
							.size() > 1) {
				vCombo.removeAllElements();
				// * Determine if we have a single to play
				for (int intX = BF_MIDlet.instance.game.players[playerNo].hand
						.size() - 1; intX >= 0; intX--) {
					// A single is a card whose rank differs from both neighbours, so playing it
					// never breaks a pair or triple. The ends of the hand have only one neighbour
					// to check.
					if (intX == (BF_MIDlet.instance.game.players[playerNo].hand)
							.size() - 1) {
						if (((Tile) BF_MIDlet.instance.game
								.players[playerNo].hand.elementAt(intX)).getSuit() != ((Tile) BF_MIDlet.instance.game
								.players[playerNo].hand.elementAt(intX - 1)).getSuit()) {
							vCombo.addElement(new Integer(intX));
							break;
						}
					} else if (intX == 0) {
						if (((Tile) BF_MIDlet.instance.game
								.players[playerNo].hand.elementAt(intX)).getSuit() != ((Tile) BF_MIDlet.instance.game
								.players[playerNo].hand.elementAt(intX + 1)).getSuit()) {
							vCombo.addElement(new Integer(intX));
							break;
						}
					} else if (((Tile) BF_MIDlet.instance.game
							.players[playerNo].hand.elementAt(intX)).getSuit() != ((Tile) BF_MIDlet.instance.game
							.players[playerNo].hand.elementAt(intX - 1)).getSuit()
							&& ((Tile) BF_MIDlet.instance.game
									.players[playerNo].hand.elementAt(intX)).getSuit() != ((Tile) BF_MIDlet.instance.game
									.players[playerNo].hand.elementAt(intX + 1))
									.getSuit()) {
						vCombo.addElement(new Integer(intX));
						break;
					}
				}
			}
			// * Play it
			Vector vSelected = null;
			// Marks are cleared and reapplied only when a combo was found. vSelected serves only
			// as a found/not-found flag.
			if (vCombo.size() == 0) {
				vSelected = null;
			} else {
				// * Evidence the selection
				// * Clear previous selection
				for (int x = 0; x < BF_MIDlet.instance.game.players[playerNo].hand
						.size(); x++) {
					((Tile) BF_MIDlet.instance.game
							.players[playerNo].hand.elementAt(x)).setMarked(false);
				}
				// * Select the cards to be played
				for (int x = 0; x < vCombo.size(); x++) {
					((Tile) BF_MIDlet.instance.game
							.players[playerNo].hand.elementAt((Integer) vCombo
							.elementAt(x))).setMarked(true);
				}
				vSelected = BF_MIDlet.instance.game.players[playerNo].hand;
			}
			if (vSelected != null) {
				// * Have received combo correctly
			} else {
				// * Select last card in hand
				if (BF_MIDlet.instance.game.players[playerNo].hand
						.size() > 0) {
					// * Select the cards to be played
					((Tile) BF_MIDlet.instance.game
							.players[playerNo].hand.elementAt(BF_MIDlet.instance.game.players[playerNo].hand
							.size() - 1)).setMarked(true);

				}
			}
			BF_MIDlet.instance.game.playSelected(playerNo);
			BF_MIDlet.instance.game.nextTurn();
		}
	}

	/**
	 * Determine if the cards on the table are all low cards (rank 7 or
	 * below).
	 * 
	 * @return boolean
	 */
	private static boolean allLowCards() {
		// * Detect if only low cards are on the table
		boolean blnAllLowCards = true;
		// An empty table counts as all low cards.
		if (BF_MIDlet.instance.game.tableCards.size() > 0) {
			for (int i = 0; i < BF_MIDlet.instance.game.tableCards.size(); i++) {
				if (((Tile) BF_MIDlet.instance.game.tableCards.elementAt(i))
						.getSuit() > 7) {
					blnAllLowCards = false;
					break;
				}
			}
		}
		return blnAllLowCards;
	}

	/**
	 * Determine all the different combinations of cards that can be played that
	 * have to beat the cards in the table. Returns true if a suitable set of
	 * cards was found and highlighted.
	 * 
	 * @param myHand
	 * @param inTable
	 * @return boolean
	 */
	private boolean tryBeat(Vector myHand, Vector inTable) {
		// * Abort if either set of cards is empty
		if (!(myHand.size() > 0 && inTable.size() > 0))
			return false;
		// When the hand and table hold the same ranks as on the last call, the list built then is
		// reused and the selection steps one entry backwards, wrapping to the end. Repeated calls
		// on an unchanged position walk through every alternative. Ranks are compared, not Tile
		// identity, so different cards of equal ranks count as unchanged.
		if (sameRanks(myHand, previousHand)
				&& sameRanks(inTable, previousTable)) {
			// * Cycle the selection within the list of possible cards' sets that
			// are available to play
			// * to beat the table.
			if (candidates.size() > 0) {
				// * Backup
				candidateIndex--;
				if (candidateIndex < 0) {
					candidateIndex = candidates.size() - 1;
				}
				highlightCandidate(candidateIndex, myHand, candidates);
			} else {
				return false;
			}
			return true;
		} else {
			// * Reset pointer
			candidateIndex = 0;
			// * Clear out candidate list
			candidates.removeAllElements();
			// * Make a copy of my hand
			previousHand.removeAllElements();
			for (int x = 0; x < myHand.size(); x++) {
				previousHand.addElement(myHand.elementAt(x));
			}
			// * Make a copy of the table
			previousTable.removeAllElements();
			for (int x = 0; x < inTable.size(); x++) {
				previousTable.addElement(inTable.elementAt(x));
			}
			int[] tempIntArray;
			// * Determine what type of set of cards have to be played
			int intType = HandEvaluator.INSTANCE.classify(previousTable);
			// * Choose play strategy
			switch (intType) {
			// A hand whose first two cards have ranks 14 and 13 offers indices {0, 1} against
			// every table type except 11. That pair is tried only at the front of the hand.
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
				if (myHand.size() >= 2) {
					if ((((Tile) myHand.elementAt(0)).getSuit() == 14
							&& ((Tile) myHand.elementAt(1)).getSuit() == 13)) {
						// * Add this combo
						tempIntArray = new int[] { 0, 1 };
						candidates.addElement(tempIntArray);
					}
				}
				break;
			}
			switch (intType) {
			// Any four equal adjacent ranks are offered against these types regardless of the
			// table's ranks. Type 10 is left out here because its own case below also requires the
			// four to outrank the table.
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 12:
				if (myHand.size() >= 4) {
					for (int x = 0; x < myHand.size() - 3; x++) {
						if (((Tile) myHand.elementAt(x))
								.getSuit() == ((Tile) myHand.elementAt(x + 1))
								.getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
										.elementAt(x + 2)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
										.elementAt(x + 3)).getSuit()) {
							// * Add this combo
							tempIntArray = new int[] { x, x + 1, x + 2, x + 3 };
							candidates.addElement(tempIntArray);
						}
					}
				}
				break;
			}

			switch (intType) {
			// For a single, only index 0 is filled. The array length equals the table size, which
			// is 1 for this type.
			case 0:
				// * Select set of cards that beat the table
				for (int x = 0; x < myHand.size(); x++) {
					if (((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
							.elementAt(0)).getSuit()) {
						tempIntArray = new int[previousTable.size()];
						tempIntArray[0] = x;
						candidates.addElement(tempIntArray);
					}
				}
				break;
			case 1:
				if (myHand.size() >= previousTable.size()) {
					for (int x = 0; x < myHand.size() - 1; x++) {
						if (((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
								.elementAt(x + 1)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
										.elementAt(0)).getSuit()) {
							tempIntArray = new int[previousTable.size()];
							tempIntArray[0] = x;
							tempIntArray[1] = x + 1;
							candidates.addElement(tempIntArray);
						}
					}
				}
				break;
			case 2:
				if (myHand.size() >= previousTable.size()) {
					for (int x = 0; x < myHand.size() - 2; x++) {
						if (((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
								.elementAt(x + 1)).getSuit()
								&& ((Tile) myHand.elementAt(x + 1)).getSuit() == ((Tile) myHand
										.elementAt(x + 2)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
										.elementAt(0)).getSuit()) {
							tempIntArray = new int[previousTable.size()];
							tempIntArray[0] = x;
							tempIntArray[1] = x + 1;
							tempIntArray[2] = x + 2;
							candidates.addElement(tempIntArray);
						}
					}
				}
				break;
			case 3:
				if (myHand.size() >= previousTable.size()) {
					for (int x = 0; x < myHand.size() - 2; x++) {
						if (((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
								.elementAt(x + 1)).getSuit()
								&& ((Tile) myHand.elementAt(x + 1)).getSuit() == ((Tile) myHand
										.elementAt(x + 2)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
										.elementAt(0)).getSuit()) {
							tempIntArray = new int[previousTable.size()];
							tempIntArray[0] = x;
							tempIntArray[1] = x + 1;
							tempIntArray[2] = x + 2;
							// * Try to find another single card that is not part
							// of a pair in order to complete the tris
							boolean blnComplete = false;
							// Any card that differs from both neighbours cannot belong to the
							// triple, since each triple member has an equal neighbour. The fourth
							// index therefore never overlaps indices x..x+2.
							for (int y = myHand.size() - 1; y >= 0; y--) {
								if (y == 0) {
									if (((Tile) myHand.elementAt(y)).getSuit() != ((Tile) myHand
											.elementAt(y + 1)).getSuit()) {
										// * Add this card
										tempIntArray[3] = y;
										blnComplete = true;
										break;
									}
								} else if (y == myHand.size() - 1) {
									if (((Tile) myHand.elementAt(y)).getSuit() != ((Tile) myHand
											.elementAt(y - 1)).getSuit()) {
										// * Add this card
										tempIntArray[3] = y;
										blnComplete = true;
										break;
									}
								} else {
									if (((Tile) myHand.elementAt(y)).getSuit() != ((Tile) myHand
											.elementAt(y + 1)).getSuit()
											&& ((Tile) myHand.elementAt(y))
													.getSuit() != ((Tile) myHand
													.elementAt(y - 1)).getSuit()) {
										// * Add this card
										tempIntArray[3] = y;
										blnComplete = true;
										break;
									}
								}
							}
							if (blnComplete) {
								candidates.addElement(tempIntArray);
							}
						}
					}
				}
				break;
			case 4:
				if (myHand.size() >= previousTable.size()) {
					for (int x = 0; x < myHand.size() - 2; x++) {
						if (((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
								.elementAt(x + 1)).getSuit()
								&& ((Tile) myHand.elementAt(x + 1)).getSuit() == ((Tile) myHand
										.elementAt(x + 2)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
										.elementAt(0)).getSuit()) {
							tempIntArray = new int[previousTable.size()];
							tempIntArray[0] = x;
							tempIntArray[1] = x + 1;
							tempIntArray[2] = x + 2;
							// * Try to find an additional pair in order to
							// complete the tris
							boolean blnComplete = false;
							// The pair is searched from the end of the hand. Any pair touching the
							// triple's indices is rejected.
							for (int y = myHand.size() - 2; y >= 0; y--) {
								if (((Tile) myHand.elementAt(y)).getSuit() == ((Tile) myHand
										.elementAt(y + 1)).getSuit()) {
									// * Verify that it is not one of the cards
									// of the tris
									boolean blnComplement = true;
									for (int z = 0; z < 3; z++) {
										if (tempIntArray[z] == y
												|| tempIntArray[z] == y + 1) {
											blnComplement = false;
										}
									}
									if (blnComplement) {
										tempIntArray[3] = y;
										tempIntArray[4] = y + 1;
										blnComplete = true;
										break;
									}
								}
							}
							if (blnComplete) {
								candidates.addElement(tempIntArray);
							}
						}
					}
				}
				break;
			case 5:
				if (myHand.size() >= previousTable.size()) {
					Vector vSubHand = new Vector();
					// A window the size of the table slides along the hand, and each window counts
					// only if classify reports type 5. The window's first card must outrank the
					// table's first card.
					for (int x = 0; x <= myHand.size() - previousTable.size(); x++) {
						// * Clear out subhand
						vSubHand.removeAllElements();
						for (int y = 0; y < previousTable.size(); y++) {
							vSubHand.addElement(myHand.elementAt(x + y));
						}
						// * Determine if sub-hand is a straight
						if (HandEvaluator.INSTANCE.classify(vSubHand) == 5) {
							// * Determine if sub-hand beats the existing
							// previous table
							if (((Tile) vSubHand.elementAt(0)).getSuit() > ((Tile) previousTable
									.elementAt(0)).getSuit()) {
								// * Declare a complete straight
								tempIntArray = new int[previousTable.size()];
								// * Store sub-hand location
								for (int y = 0; y < tempIntArray.length; y++) {
									tempIntArray[y] = x + y;
								}
								candidates.addElement(tempIntArray);
							}
						}
					}
				}
				break;
			case 6:
				if (myHand.size() >= previousTable.size()) {
					Vector vSubHand = new Vector();
					// Example: an 8-card table gives (8 / 4) * 3 = 6 consecutive cards. The
					// remaining 2 are taken from the end of the hand, from any cards outside that
					// window.
					int intTripleCards = (previousTable.size() / 4) * 3;
					for (int x = 0; x <= myHand.size() - intTripleCards; x++) {
						// * Clear out subhand
						vSubHand.removeAllElements();
						for (int y = 0; y < intTripleCards; y++) {
							vSubHand.addElement(myHand.elementAt(x + y));
						}
						// * Determine if sub-hand is a straight
						if (HandEvaluator.INSTANCE.classify(vSubHand) == 5) {
							// * Determine if sub-hand beats the existing
							// previous table
							if (((Tile) vSubHand.elementAt(0)).getSuit() > ((Tile) previousTable
									.elementAt(0)).getSuit()) {
								// * Declare a complete series of a triplette of
								// consecutives cards
								tempIntArray = new int[previousTable.size()];
								// * Store sub-hand location
								for (int y = 0; y < intTripleCards; y++) {
									tempIntArray[y] = x + y;
								}
								// * Try to complete the sequence with single
								// cards
								int intToFind = tempIntArray.length - intTripleCards;
								int intFound = 0;
								boolean blnFound = false;
								for (int i = myHand.size() - 1; i >= 0; i--) {
									// Fillers may be any cards outside the window, taken from the
									// end of the hand first.
									if (i >= tempIntArray[0] + intTripleCards || i < tempIntArray[0]) {
										tempIntArray[intTripleCards + intFound] = i;
										intFound++;
										if (intFound == intToFind) {
											blnFound = true;
											break;
										}
									}
								}
								if (blnFound) {
									candidates.addElement(tempIntArray);
								}
							}
						}
					}
				}
				break;
			case 7:
				if (myHand.size() >= previousTable.size()) {
					Vector vSubHand = new Vector();
					// Example: a 10-card table gives (10 / 5) * 3 = 6 consecutive cards plus 4
					// cards found as 2 pairs outside the window.
					int intTripleCards = (previousTable.size() / 5) * 3;
					for (int x = 0; x <= myHand.size() - intTripleCards; x++) {
						// * Clear out subhand
						vSubHand.removeAllElements();
						for (int y = 0; y < intTripleCards; y++) {
							vSubHand.addElement(myHand.elementAt(x + y));
						}
						// * Determine if sub-hand is a straight
						if (HandEvaluator.INSTANCE.classify(vSubHand) == 5) {
							// * Determine if sub-hand beats the existing
							// previous table
							if (((Tile) vSubHand.elementAt(0)).getSuit() > ((Tile) previousTable
									.elementAt(0)).getSuit()) {
								// * Declare a complete series of a triplette of
								// consecutives cards
								tempIntArray = new int[previousTable.size()];
								// * Store sub-hand location
								for (int y = 0; y < intTripleCards; y++) {
									tempIntArray[y] = x + y;
								}
								// * Try to complete the sequence with pairs
								int intToFind = tempIntArray.length - intTripleCards;
								int intFound = 0;
								boolean blnFound = false;
								// The index drops by 2 after a pair is taken and by 1 otherwise,
								// so no card is used in two pairs.
								for (int i = myHand.size() - 2; i >= 0;) {
									if ((i >= tempIntArray[0] + intTripleCards || i < tempIntArray[0])
											&& (i + 1 >= tempIntArray[0] + intTripleCards || i + 1 < tempIntArray[0])) {
										if (((Tile) myHand.elementAt(i))
												.getSuit() == ((Tile) myHand
												.elementAt(i + 1)).getSuit()) {
											tempIntArray[intTripleCards + intFound] = i;
											tempIntArray[intTripleCards + intFound + 1] = i + 1;
											intFound += 2;
											if (intFound == intToFind) {
												blnFound = true;
												break;
											}
											// * Step past this pair
											i--;
										}
									}
									// * Step to the next pair position
									i--;
								}
								if (blnFound) {
									candidates.addElement(tempIntArray);
								}
							}
						}
					}
				}
				break;
			case 8:
				if (myHand.size() >= previousTable.size()) {
					// Example: a 6-card table needs 3 pairs. The first pair must outrank the
					// table's first card and have rank below 12.
					int intPairs = previousTable.size() / 2;
					for (int x = 0; x <= myHand.size()
							- previousTable.size(); x++) {
						tempIntArray = new int[previousTable.size()];
						boolean blnFound = false;
						// * Verify if our first pair beats the first card on
						// the table
						if (((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
								.elementAt(0)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() < 12
								&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
										.elementAt(x + 1)).getSuit()) {
							// intArray[0] = number of pairs found
							// intArray[1] = rank of the last pair found
							int[] intArray = new int[] { 0, -1 };
							for (int i = x; i < myHand.size() - 1; i++) {
								if (((Tile) myHand.elementAt(i)).getSuit() == ((Tile) myHand
										.elementAt(i + 1)).getSuit()) {
									// The first pair is taken as found. Each later pair is
									// accepted only if its rank is exactly one below the last
									// accepted pair. Pairs of other ranks are passed over.
									if (intArray[1] == -1) {
										tempIntArray[intArray[0] << 1] = i;
										tempIntArray[(intArray[0] << 1) + 1] = i + 1;
										intArray[0]++;
										intArray[1] = ((Tile) myHand.elementAt(i))
												.getSuit();
									} else if (intArray[1] - 1 == ((Tile) myHand
											.elementAt(i)).getSuit()) {
										tempIntArray[intArray[0] << 1] = i;
										tempIntArray[(intArray[0] << 1) + 1] = i + 1;
										intArray[0]++;
										intArray[1] = ((Tile) myHand.elementAt(i))
												.getSuit();
									}
									if (intPairs == intArray[0]) {
										// * Found enough consecutive pairs
										blnFound = true;
										break;
									}
								}
							}
						}
						if (blnFound) {
							candidates.addElement(tempIntArray);
						}
					}
				}
				break;
			case 9:
				if (myHand.size() >= previousTable.size()) {
					for (int x = 0; x <= myHand.size()
							- previousTable.size(); x++) {
						// * Verify if our first card beats the first card on
						// the table
						if (!(((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
								.elementAt(0)).getSuit() && ((Tile) myHand
								.elementAt(x)).getSuit() < 12))
							continue;
						// * Simulate a run of consecutive cards...
						tempIntArray = new int[previousTable.size()];
						boolean blnFound = false;
						int[] intArray = new int[] { 0, -1 };
						// intArray[0] = current record pointer in simulated
						// set
						// intArray[1] = current card number in the sequence
						for (int i = x; i < myHand.size(); i++) {
							if (intArray[1] == -1) {
								tempIntArray[intArray[0]] = i;
								intArray[0]++;
								intArray[1] = ((Tile) myHand.elementAt(i))
										.getSuit();
							} else if (intArray[1] - 1 == ((Tile) myHand
									.elementAt(i)).getSuit()) {
								tempIntArray[intArray[0]] = i;
								intArray[0]++;
								intArray[1] = ((Tile) myHand.elementAt(i))
										.getSuit();
							}
							if (previousTable.size() == intArray[0]) {
								// * Found enough cards in sequence
								blnFound = true;
								break;
							}
						}
						if (blnFound) {
							candidates.addElement(tempIntArray);
						}
					}
				}
				break;
			case 10:
				if (myHand.size() >= previousTable.size()) {
					for (int x = 0; x <= myHand.size()
							- previousTable.size(); x++) {
						if (((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
								.elementAt(0)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
										.elementAt(x + 1)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
										.elementAt(x + 2)).getSuit()
								&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
										.elementAt(x + 3)).getSuit()) {
							// * Add this combo
							tempIntArray = new int[] { x, x + 1, x + 2, x + 3 };
							candidates.addElement(tempIntArray);
						}
					}
				}
				break;
			case 12:
				if (myHand.size() >= previousTable.size()) {
					// * Four of a kind with two single cards
					if (previousTable.size() == 6) {
						for (int x = 0; x < myHand.size()
								- 3; x++) {
							if (((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
									.elementAt(0)).getSuit()
									&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
											.elementAt(x + 1)).getSuit()
									&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
											.elementAt(x + 2)).getSuit()
									&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
											.elementAt(x + 3)).getSuit()) {
								// * Four of a kind... complete it with 2 singles
								tempIntArray = new int[previousTable.size()];
								tempIntArray[0] = x;
								tempIntArray[1] = x + 1;
								tempIntArray[2] = x + 2;
								tempIntArray[3] = x + 3;
								// A value of -1 marks an unfilled slot, and the candidate is added
								// once both slots hold indices. Any card outside x..x+3 may fill a
								// slot.
								tempIntArray[4] = -1; // Place holder
								tempIntArray[5] = -1; // Place holder
								for (int i = myHand.size() - 1; i >= 0; i--) {
									if ((i > tempIntArray[3] || i < tempIntArray[0])) {
										if (tempIntArray[4] == -1) {
											tempIntArray[4] = i;
										} else if (tempIntArray[5] == -1) {
											tempIntArray[5] = i;
										}
									}
									if (tempIntArray[4] != -1
											&& tempIntArray[5] != -1) {
										// * Completed...
										candidates.addElement(tempIntArray);
										break;
									}
								}
							}
						}
					} else if (previousTable.size() == 8) {
						// * Four of a kind with two pairs
						for (int x = 0; x < myHand.size()
								- 3; x++) {
							if (((Tile) myHand.elementAt(x)).getSuit() > ((Tile) previousTable
									.elementAt(0)).getSuit()
									&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
											.elementAt(x + 1)).getSuit()
									&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
											.elementAt(x + 2)).getSuit()
									&& ((Tile) myHand.elementAt(x)).getSuit() == ((Tile) myHand
											.elementAt(x + 3)).getSuit()) {
								// * Four of a kind... complete it with 2 pairs
								tempIntArray = new int[previousTable.size()];
								tempIntArray[0] = x;
								tempIntArray[1] = x + 1;
								tempIntArray[2] = x + 2;
								tempIntArray[3] = x + 3;
								// * Place-holding cards pairs
								tempIntArray[4] = -1;
								tempIntArray[5] = -1;
								tempIntArray[6] = -1;
								tempIntArray[7] = -1;
								// Pairs overlapping the four are skipped. The extra i-- moves past
								// the second card of a pair just taken.
								for (int i = myHand.size() - 2; i >= 0; i--) {
									// * Verify we didn't use it before
									if ((i > tempIntArray[3] || i < tempIntArray[0])
											&& (i + 1 > tempIntArray[3] || i + 1 < tempIntArray[0])) {
										if (((Tile) myHand.elementAt(i))
												.getSuit() == ((Tile) myHand
												.elementAt(i + 1)).getSuit()) {
											// * Found a pair
											if (tempIntArray[4] == -1) {
												// * Found first pair
												tempIntArray[4] = i;
												tempIntArray[5] = i + 1;
											} else if (tempIntArray[6] == -1) {
												// * Found second pair
												tempIntArray[6] = i;
												tempIntArray[7] = i + 1;
											}
											i--;
										}
									}
									if (tempIntArray[4] != -1
											&& tempIntArray[6] != -1) {
										// * Completed...
										candidates.addElement(tempIntArray);
										break;
									}
								}
							}
						}
					}
				}
				break;
			}

			if (candidates.size() > 0) {
				// * Init. pointer
				candidateIndex = candidates.size() - 1;
				highlightCandidate(candidateIndex, myHand, candidates);
			} else {
				return false;
			}
			return true;
		}
	}

	/**
	 * Evidence a candidate combination for play.
	 * 
	 * @param intCandidateIndex
	 * @param vCombo
	 * @param vCandidates
	 */
	private static void highlightCandidate(int intCandidateIndex, Vector vCombo,
			Vector vCandidates) {
		// An index outside the candidate list leaves the current marks untouched. Otherwise every
		// card in the hand is unmarked first, so only the chosen candidate stays marked.
		if (vCandidates.size() > intCandidateIndex) {
			// * Clear previous selection
			for (int x = 0; x < vCombo.size(); x++) {
				((Tile) vCombo.elementAt(x)).setMarked(false);
			}

			// * Select candidate corresponding cards to be played
			int[] tempIntArray = (int[]) vCandidates.elementAt(intCandidateIndex);
			for (int x = 0; x < tempIntArray.length; x++) {
				((Tile) vCombo.elementAt(tempIntArray[x])).setMarked(true);
			}
		}
	}

	/**
	 * <p>
	 * Cree une copie des valeurs de deux vecteurs et valider l'egalite de ses
	 * valeurs.
	 * </p>
	 * 
	 * @return boolean
	 */
	private boolean sameRanks(Vector vA, Vector vB) {
		// Both vectors are copied into the sortedA/sortedB fields and sorted there, so the
		// caller's vectors keep their order. Because those fields are shared, this method is not
		// reentrant. An empty vA always gives false, so an empty previousHand never matches.
		if (vA.size() > 0 && vA.size() == vB.size()) {
			// * Make a copy of my cards
			sortedA.removeAllElements();
			for (int x = 0; x < vA.size(); x++) {
				sortedA.addElement(vA.elementAt(x));
			}
			// * Make a copy of the table
			sortedB.removeAllElements();
			for (int x = 0; x < vB.size(); x++) {
				sortedB.addElement(vB.elementAt(x));
			}
			// * Sort the copies
			BF_MIDlet.instance.game.sortCards(sortedA);
			BF_MIDlet.instance.game.sortCards(sortedB);
			// * Determine if cards ranks are similar
			for (int x = 0; x < sortedA.size(); x++) {
				if (!(((Tile) sortedA.elementAt(x)).getSuit() == ((Tile) sortedB
						.elementAt(x)).getSuit())) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Verify if we can beat the card set currently present in the table
	 * 
	 * @param vPlay
	 * @param tableCards
	 * @return
	 */
	public final boolean canBeat(Vector vPlay, Vector tableCards) {
		boolean blnBeats = false;
		// * Check whether we can now beat that which lies on the table
		scratch.removeAllElements();
		for (int i = 0; i < tableCards.size(); i++) {
			scratch.addElement(tableCards.elementAt(i));
		}
		// * Determine type of hand we have
		int intAIType = HandEvaluator.INSTANCE.classify(vPlay);
		// * Determine type of hand on the table
		int intTableType = HandEvaluator.INSTANCE.classify(scratch);
		// * Determine if certain specific conditions are met to beat the hand
		// on the table
		switch (intTableType) {
		case 0:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 0
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 1:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 1
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 2:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 2
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 3:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 3
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 4:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 4
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 5:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 5
					&& vPlay.size() == scratch.size()
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 6:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 6
					&& vPlay.size() == scratch.size()
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 7:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 7
					&& vPlay.size() == scratch.size()
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 8:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 8
					&& vPlay.size() == scratch.size()
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}

			break;
		case 9:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 9
					&& vPlay.size() == scratch.size()
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
			// * Verify case when the table contains a bomb
		case 10:
			if (intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 10
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		case 12:
			if (intAIType == 10 || intAIType == 11) {
				blnBeats = true;
			} else if (intAIType == 12
					&& vPlay.size() == scratch.size()
					&& ((Tile) vPlay.elementAt(0)).getSuit() > ((Tile) scratch
							.elementAt(0)).getSuit()) {
				blnBeats = true;
			}
			break;
		}
		// Unknown table types also fall through to false.
		return blnBeats;
	}

}
