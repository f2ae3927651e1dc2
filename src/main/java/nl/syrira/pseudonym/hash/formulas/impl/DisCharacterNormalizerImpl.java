/*
 * Maps each byte of a name to an upper-case ASCII letter or a space, using one fixed lookup table,
 * and strips every byte that has no entry. The constructor fills charMap once. normalize then
 * rewrites the caller's array in place: it packs the mapped bytes to the front in their original
 * order, pads the tail with spaces, and hands back the removed bytes as a new array. getCharset
 * names windows-1252 as the charset the table belongs to. charMap is only read after construction,
 * so normalize keeps no state between calls.
 */
package nl.syrira.pseudonym.hash.formulas.impl;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Karakternormalisatie naar A-Z en spatie.
 */
public class DisCharacterNormalizerImpl implements CharacterNormalizer {

	/* ASCII spatie en letters */
	private final static Byte SPACE = 0x20;
	/**
	 * Letters are boxed Byte constants so the same objects serve as both keys and values in
	 * charMap without casts. The upper-case entries map to themselves.
	 */
	private final static Byte A = 0x41;
	private final static Byte B = 0x42;
	private final static Byte C = 0x43;
	private final static Byte D = 0x44;
	private final static Byte E = 0x45;
	private final static Byte F = 0x46;
	private final static Byte G = 0x47;
	private final static Byte H = 0x48;
	private final static Byte I = 0x49;
	private final static Byte J = 0x4A;
	private final static Byte K = 0x4B;
	private final static Byte L = 0x4C;
	private final static Byte M = 0x4D;
	private final static Byte N = 0x4E;
	private final static Byte O = 0x4F;
	private final static Byte P = 0x50;
	private final static Byte Q = 0x51;
	private final static Byte R = 0x52;
	private final static Byte S = 0x53;
	private final static Byte T = 0x54;
	private final static Byte U = 0x55;
	private final static Byte V = 0x56;
	private final static Byte W = 0x57;
	private final static Byte X = 0x58;
	private final static Byte Y = 0x59;
	private final static Byte Z = 0x5A;

	/**
	 * Lower-case keys, each paired in the constructor with its upper-case counterpart, so 0x61
	 * comes out as 0x41.
	 */
	private final static Byte a = 0x61;
	private final static Byte b = 0x62;
	private final static Byte c = 0x63;
	private final static Byte d = 0x64;
	private final static Byte e = 0x65;
	private final static Byte f = 0x66;
	private final static Byte g = 0x67;
	private final static Byte h = 0x68;
	private final static Byte i = 0x69;
	private final static Byte j = 0x6A;
	private final static Byte k = 0x6B;
	private final static Byte l = 0x6C;
	private final static Byte m = 0x6D;
	private final static Byte n = 0x6E;
	private final static Byte o = 0x6F;
	private final static Byte p = 0x70;
	private final static Byte q = 0x71;
	private final static Byte r = 0x72;
	private final static Byte s = 0x73;
	private final static Byte t = 0x74;
	private final static Byte u = 0x75;
	private final static Byte v = 0x76;
	private final static Byte w = 0x77;
	private final static Byte x = 0x78;
	private final static Byte y = 0x79;
	private final static Byte z = 0x7A;

	/**
	 * The cast to byte makes these values negative, for example (byte) 0xC0 is -64. That is
	 * exactly what a raw input byte holds, so boxing an input byte finds these keys in the map.
	 */
	private final static Byte Š = (byte) 0x8A;
	private final static Byte Œ = (byte) 0x8C;
	private final static Byte Ž = (byte) 0x8E;
	private final static Byte š = (byte) 0x9A;
	private final static Byte œ = (byte) 0x9C;
	private final static Byte ž = (byte) 0x9E;
	private final static Byte Ÿ = (byte) 0x9F;
	private final static Byte ĭ = (byte) 0xA1;
	private final static Byte SIGNC = (byte) 0xA2;
	private final static Byte À = (byte) 0xC0;
	private final static Byte Á = (byte) 0xC1;
	private final static Byte Â = (byte) 0xC2;
	private final static Byte Ã = (byte) 0xC3;
	private final static Byte Ä = (byte) 0xC4;
	private final static Byte Å = (byte) 0xC5;
	private final static Byte Æ = (byte) 0xC6;
	private final static Byte Ç = (byte) 0xC7;
	private final static Byte È = (byte) 0xC8;
	private final static Byte É = (byte) 0xC9;
	private final static Byte Ê = (byte) 0xCA;
	private final static Byte Ë = (byte) 0xCB;
	private final static Byte Ì = (byte) 0xCC;
	private final static Byte Í = (byte) 0xCD;
	private final static Byte Î = (byte) 0xCE;
	private final static Byte Ï = (byte) 0xCF;
	private final static Byte Ð = (byte) 0xD0;
	private final static Byte Ñ = (byte) 0xD1;
	private final static Byte Ò = (byte) 0xD2;
	private final static Byte Ó = (byte) 0xD3;
	private final static Byte Ô = (byte) 0xD4;
	private final static Byte Õ = (byte) 0xD5;
	private final static Byte Ö = (byte) 0xD6;
	private final static Byte MULT = (byte) 0xD7;
	private final static Byte Ø = (byte) 0xD8;
	private final static Byte Ù = (byte) 0xD9;
	private final static Byte Ú = (byte) 0xDA;
	private final static Byte Û = (byte) 0xDB;
	private final static Byte Ü = (byte) 0xDC;
	private final static Byte Ý = (byte) 0xDD;
	private final static Byte Þ = (byte) 0xDE;
	private final static Byte ß = (byte) 0xDF;
	private final static Byte à = (byte) 0xE0;
	private final static Byte á = (byte) 0xE1;
	private final static Byte â = (byte) 0xE2;
	private final static Byte ã = (byte) 0xE3;
	private final static Byte ä = (byte) 0xE4;
	private final static Byte å = (byte) 0xE5;
	private final static Byte æ = (byte) 0xE6;
	private final static Byte ç = (byte) 0xE7;
	private final static Byte è = (byte) 0xE8;
	private final static Byte é = (byte) 0xE9;
	private final static Byte ê = (byte) 0xEA;
	private final static Byte ë = (byte) 0xEB;
	private final static Byte ì = (byte) 0xEC;
	private final static Byte í = (byte) 0xED;
	private final static Byte î = (byte) 0xEE;
	private final static Byte ï = (byte) 0xEF;
	private final static Byte ð = (byte) 0xF0;
	private final static Byte ñ = (byte) 0xF1;
	private final static Byte ò = (byte) 0xF2;
	private final static Byte ó = (byte) 0xF3;
	private final static Byte ô = (byte) 0xF4;
	private final static Byte õ = (byte) 0xF5;
	private final static Byte ö = (byte) 0xF6;
	private final static Byte DIV = (byte) 0xF7;
	private final static Byte ø = (byte) 0xF8;
	private final static Byte ù = (byte) 0xF9;
	private final static Byte ú = (byte) 0xFA;
	private final static Byte û = (byte) 0xFB;
	private final static Byte ü = (byte) 0xFC;
	private final static Byte ý = (byte) 0xFD;
	private final static Byte þ = (byte) 0xFE;
	private final static Byte ÿ = (byte) 0xFF;

	/**
	 * Mapping van bytes naar A-Z of spatie.
	 */
	private Map<Byte, Byte> charMap = new HashMap<>(180);

	/**
	 * Vul de mappings.
	 */
	public DisCharacterNormalizerImpl() {
		// Only 0x20 and three other bytes below the letters map to space. Every other byte under
		// 0x41, including 0x30 through 0x39, has no entry and is removed by normalize. With 129
		// keys in total, the initial capacity of 180 gives a 256-slot table whose threshold of 192
		// is never reached, so the map does not resize.
		charMap.put((byte) 0x20,SPACE);
		charMap.put((byte) 0x27,SPACE);
		charMap.put((byte) 0x2D,SPACE);
		charMap.put((byte) 0x2E,SPACE);
		charMap.put(A,A);
		charMap.put(B,B);
		charMap.put(C,C);
		charMap.put(D,D);
		charMap.put(E,E);
		charMap.put(F,F);
		charMap.put(G,G);
		charMap.put(H,H);
		charMap.put(I,I);
		charMap.put(J,J);
		charMap.put(K,K);
		charMap.put(L,L);
		charMap.put(M,M);
		charMap.put(N,N);
		charMap.put(O,O);
		charMap.put(P,P);
		charMap.put(Q,Q);
		charMap.put(R,R);
		charMap.put(S,S);
		charMap.put(T,T);
		charMap.put(U,U);
		charMap.put(V,V);
		charMap.put(W,W);
		charMap.put(X,X);
		charMap.put(Y,Y);
		charMap.put(Z,Z);
		// naar hoofdletter
		charMap.put(a,A);
		charMap.put(b,B);
		charMap.put(c,C);
		charMap.put(d,D);
		charMap.put(e,E);
		charMap.put(f,F);
		charMap.put(g,G);
		charMap.put(h,H);
		charMap.put(i,I);
		charMap.put(j,J);
		charMap.put(k,K);
		charMap.put(l,L);
		charMap.put(m,M);
		charMap.put(n,N);
		charMap.put(o,O);
		charMap.put(p,P);
		charMap.put(q,Q);
		charMap.put(r,R);
		charMap.put(s,S);
		charMap.put(t,T);
		charMap.put(u,U);
		charMap.put(v,V);
		charMap.put(w,W);
		charMap.put(x,X);
		charMap.put(y,Y);
		charMap.put(z,Z);
		// Nine bytes between 0x8A and 0xA2 have entries. The rest of 0x80 through 0xBF has none
		// and is removed.
		charMap.put(Š,S);
		charMap.put(Œ,O);
		charMap.put(Ž,Z);
		charMap.put(š,S);
		charMap.put(œ,O);
		charMap.put(ž,Z);
		charMap.put(Ÿ,Y);
		charMap.put(ĭ,I);
		charMap.put(SIGNC,C);

		// Every byte from 0xC0 through 0xFF has an entry, folding both cases to one letter. MULT
		// goes to X, DIV to I, and Þ and ß to B.
		charMap.put(À,A);
		charMap.put(Á,A);
		charMap.put(Â,A);
		charMap.put(Ã,A);
		charMap.put(Ä,A);
		charMap.put(Å,A);
		charMap.put(Æ,A);
		charMap.put(Ç,C);
		charMap.put(È,E);
		charMap.put(É,E);
		charMap.put(Ê,E);
		charMap.put(Ë,E);
		charMap.put(Ì,I);
		charMap.put(Í,I);
		charMap.put(Î,I);
		charMap.put(Ï,I);

		charMap.put(Ð,D);
		charMap.put(Ñ,N);
		charMap.put(Ò,O);
		charMap.put(Ó,O);
		charMap.put(Ô,O);
		charMap.put(Õ,O);
		charMap.put(Ö,O);
		charMap.put(MULT,X);
		charMap.put(Ø,O);
		charMap.put(Ù,U);
		charMap.put(Ú,U);
		charMap.put(Û,U);
		charMap.put(Ü,U);
		charMap.put(Ý,Y);
		charMap.put(Þ,B);
		charMap.put(ß,B);
		charMap.put(à,A);
		charMap.put(á,A);
		charMap.put(â,A);
		charMap.put(ã,A);
		charMap.put(ä,A);
		charMap.put(å,A);
		charMap.put(æ,A);
		charMap.put(ç,C);
		charMap.put(è,E);
		charMap.put(é,E);
		charMap.put(ê,E);
		charMap.put(ë,E);
		charMap.put(ì,I);
		charMap.put(í,I);
		charMap.put(î,I);
		charMap.put(ï,I);

		charMap.put(ð,O);
		charMap.put(ñ,N);
		charMap.put(ò,O);
		charMap.put(ó,O);
		charMap.put(ô,O);
		charMap.put(õ,O);
		charMap.put(ö,O);
		charMap.put(DIV,I);
		charMap.put(ø,O);
		charMap.put(ù,U);
		charMap.put(ú,U);
		charMap.put(û,U);
		charMap.put(ü,U);
		charMap.put(ý,Y);
		charMap.put(þ,B);
		charMap.put(ÿ,Y);
	}


	/**
	 * Algemene karakternormalisatie. Verwijdert alle tekens die niet in de mapping voorkomen
	 * en vult de input achteraan aan met spaties.
	 *
	 * @param input byte array van input
	 * @return de bytes die niet in de mapping voorkomen
	 */
	@Override
	public byte[] normalize(byte[] input){

		// invalids is sized for the worst case, where no byte maps. Only its first input.length -
		// validCount slots end up used. A null input fails here with NullPointerException.
		byte[] invalids = new byte[input.length];
		int validCount = 0;

		// verplaats geldige karakters naar voren in input en bewaar overbodige karakters apart
		for( int iter = 0 ; iter < input.length; iter++){
			// Boxing the byte lets it match a Byte key by value. A null from get means the byte
			// has no mapping.
			Byte in = input[iter];
			Byte out = charMap.get(in);
			if( out != null) {
				// validCount never exceeds iter, so this write lands on a byte already read and
				// never clobbers one still to be examined.
				input[validCount] = out;
				validCount++;
			} else {
				// iter - validCount equals the number of unmapped bytes seen before this one, so
				// removed bytes are stored contiguously in input order. Example: for {0x61, 0x01,
				// 0x42}, 0x61 becomes 0x41 at index 0, 0x01 goes to invalids[1 - 1] = invalids[0],
				// and 0x42 moves to index 1.
				invalids[iter - validCount] = in;
			}
		}

		// vul achterstand met alleen maar spaties.
		for( int i = validCount; i < input.length ; i++){
			// Padding keeps the array at its original length, so the example ends as {0x41, 0x42,
			// 0x20}.
			input[i] = SPACE;
		}

		// buffer met alleeen invalids
		byte[] retval = new byte[input.length - validCount];
		System.arraycopy(invalids,0,retval,0, retval.length);

		return retval;
	}

	/**
	 * Windows-1252 is de karakter CharSet
	 */
	@Override
	public Charset getCharset() {
		// The charset is looked up by name on each call rather than kept in a field.
		return Charset.forName("windows-1252");
	}

}
