/*
 * Supplies fixed integer values to the rest of the program and does no work of its own: there are
 * no methods and no instance state, only final int constants and final int arrays that callers
 * read directly through the class name. Every int constant holds a value from 0 to 71, and many
 * names share a value, so the numbers are not unique keys. The int constants are compile-time
 * constants, copied into each class that uses them when that class compiles. The arrays are built
 * once during class initialization and then shared by every reader.
 */
package resourceids;

/**
 * Marked final, so it cannot be extended. It declares no constructor, so Java adds a public
 * no-argument one; creating an instance is possible but gives nothing, because every member is
 * static.
 */
public final class ResourceIds {
    /**
     * Each scalar field here is a compile-time constant, so javac copies the number into every
     * class that reads it. After changing a value, every class that uses it has to be recompiled,
     * or it keeps the old number. Reading one of these does not trigger class initialization,
     * unlike reading an array field. A0 continues a run that starts at o0: o0 to z0 hold 0 to 11,
     * A0 to J0 go on from 12 to 21, and then K0 jumps to 23.
     */
    public static final int A0 = 12;
    /**
     * Names ending in 1 form a run from Q1 = 0 through Z1 = 9, then a1 to z1 cover 9 to 34, so Z1
     * and a1 share 9. A1 to C1 continue with 35 to 37, and D1 jumps to 39, so no name ending in 1
     * holds 38.
     */
    public static final int A1 = 35;
    /**
     * A3 to F3 count 0 to 5. The group then restarts at H3 = 0 and climbs by one to X3 = 16, and
     * Y3 and Z3 skip to 19 and 20. Values therefore repeat inside the group: A3 and H3 are both 0.
     */
    public static final int A3 = 0;
    /**
     * A7 to S7 run from 8 to 26 without a gap. Names ending in 7 restart three more times: U7 to
     * Z7 give 0 to 5, a7 to i7 give 1 to 9, and s7 to z7 give 0 to 7. A single number such as 3
     * therefore belongs to X7, c7 and v7 alike.
     */
    public static final int A7 = 8;
    /**
     * k8 through z8 hold 0 to 15, and A8 to Z8 carry the same run on from 16 to 41, so these 42
     * names form one unbroken sequence. The lower-case a8 to g8 stand apart: they start again at
     * 6, with f8 = 12 and g8 = 14. i8 is 0, the same as k8.
     */
    public static final int A8 = 16;
    /**
     * a9 to r9 run from 42 to 59 and s9 to z9 from 62 to 69, so 60 and 61 have no name. A9 and B9
     * carry on to 70 and 71, and B9 is the largest int constant in the class. D9 to F9 form a
     * separate run from 0 to 2.
     */
    public static final int A9 = 70;
    public static final int B0 = 13;
    public static final int B1 = 36;
    public static final int B3 = 1;
    /**
     * B4 to I4 count 0 to 7, then J4 jumps to 11 and K4 to 12, so 8, 9 and 10 are skipped here.
     * Those three values reappear later as T4 to V4, in the run that starts again at M4 = 0.
     */
    public static final int B4 = 0;
    public static final int B6 = 0;
    public static final int B7 = 9;
    public static final int B8 = 17;
    public static final int B9 = 71;
    public static final int C0 = 14;
    public static final int C1 = 37;
    public static final int C3 = 2;
    public static final int C4 = 1;
    public static final int C7 = 10;
    public static final int C8 = 18;
    public static final int D0 = 15;
    public static final int D1 = 39;
    public static final int D3 = 3;
    public static final int D4 = 2;
    public static final int D7 = 11;
    public static final int D8 = 19;
    public static final int D9 = 0;
    public static final int E0 = 16;
    public static final int E1 = 40;
    /**
     * E2 and F2 form a two-name run, 0 and 1, separate from the longer run that begins again at H2
     * = 0.
     */
    public static final int E2 = 0;
    public static final int E3 = 4;
    public static final int E4 = 3;
    public static final int E7 = 12;
    public static final int E8 = 20;
    public static final int E9 = 1;
    public static final int F0 = 17;
    public static final int F1 = 41;
    public static final int F2 = 1;
    public static final int F3 = 5;
    public static final int F4 = 4;
    /**
     * F6 to O6 count 0 to 9 by one. A separate run from R6 = 2 to V6 = 6 follows, so R6 and H6 are
     * both 2.
     */
    public static final int F6 = 0;
    public static final int F7 = 13;
    public static final int F8 = 21;
    public static final int F9 = 2;
    /**
     * The single upper-case letters G through Z count from 0 to 19 with no gap, one step per
     * letter. Each therefore equals its letter's position in the alphabet minus seven; for example
     * M, the thirteenth letter, is 6.
     */
    public static final int G = 0;
    public static final int G0 = 18;
    public static final int G4 = 5;
    public static final int G6 = 1;
    public static final int G7 = 14;
    public static final int G8 = 22;
    public static final int H = 1;
    public static final int H0 = 19;
    /**
     * H2 to T2 count 0 to 12, then U2 and V2 jump to 15 and 16, so 13 and 14 are missing from this
     * run. The later run a2 to n2 covers 10 to 23, which includes both.
     */
    public static final int H2 = 0;
    public static final int H3 = 0;
    public static final int H4 = 6;
    /**
     * H5 through Z5 form one run from 0 to 18. The lower-case names ending in 5 restart several
     * times, for example c5 = 0, g5 = 0, k5 = 0 and p5 = 0.
     */
    public static final int H5 = 0;
    public static final int H6 = 2;
    public static final int H7 = 15;
    public static final int H8 = 23;
    public static final int I = 2;
    public static final int I0 = 20;
    public static final int I2 = 1;
    public static final int I3 = 1;
    public static final int I4 = 7;
    public static final int I5 = 1;
    public static final int I6 = 3;
    public static final int I7 = 16;
    public static final int I8 = 24;
    public static final int J = 3;
    public static final int J0 = 21;
    /**
     * J1 = 0 and K1 = 1, then M1 to O1 restart at 0. With Q1 below also 0, three names ending in 1
     * share the value 0.
     */
    public static final int J1 = 0;
    public static final int J2 = 2;
    public static final int J3 = 2;
    public static final int J4 = 11;
    public static final int J5 = 2;
    public static final int J6 = 4;
    public static final int J7 = 17;
    public static final int J8 = 25;
    public static final int K = 4;
    public static final int K0 = 23;
    public static final int K1 = 1;
    public static final int K2 = 3;
    public static final int K3 = 3;
    public static final int K4 = 12;
    public static final int K5 = 3;
    public static final int K6 = 5;
    public static final int K7 = 18;
    public static final int K8 = 26;
    public static final int L = 5;
    public static final int L2 = 4;
    public static final int L3 = 4;
    public static final int L5 = 4;
    public static final int L6 = 6;
    public static final int L7 = 19;
    public static final int L8 = 27;
    public static final int M = 6;
    public static final int M1 = 0;
    public static final int M2 = 5;
    public static final int M3 = 5;
    public static final int M4 = 0;
    public static final int M5 = 5;
    public static final int M6 = 7;
    public static final int M7 = 20;
    public static final int M8 = 28;
    public static final int N = 7;
    public static final int N1 = 1;
    public static final int N2 = 6;
    public static final int N3 = 6;
    public static final int N4 = 1;
    public static final int N5 = 6;
    public static final int N6 = 8;
    public static final int N7 = 21;
    public static final int N8 = 29;
    public static final int O = 8;
    public static final int O0 = 3;
    public static final int O1 = 2;
    public static final int O2 = 7;
    public static final int O3 = 7;
    public static final int O4 = 2;
    public static final int O5 = 7;
    public static final int O6 = 9;
    public static final int O7 = 22;
    public static final int O8 = 30;
    public static final int P = 9;
    public static final int P2 = 8;
    public static final int P3 = 8;
    public static final int P4 = 3;
    public static final int P5 = 8;
    public static final int P7 = 23;
    public static final int P8 = 31;
    public static final int Q = 10;
    public static final int Q1 = 0;
    public static final int Q2 = 9;
    public static final int Q3 = 9;
    public static final int Q4 = 4;
    public static final int Q5 = 9;
    public static final int Q7 = 24;
    public static final int Q8 = 32;
    public static final int R = 11;
    /**
     * R0 to Z0 count 0 to 8, one step per letter, so Z0 is 8. O0 stands outside that run at 3, the
     * same value as U0.
     */
    public static final int R0 = 0;
    public static final int R1 = 1;
    public static final int R2 = 10;
    public static final int R3 = 10;
    /**
     * R4 jumps from Q4 = 4 to 6, so no name in the M4 to V4 run holds 5.
     */
    public static final int R4 = 6;
    public static final int R5 = 10;
    public static final int R6 = 2;
    public static final int R7 = 25;
    public static final int R8 = 33;
    public static final int S = 12;
    public static final int S0 = 1;
    public static final int S1 = 2;
    public static final int S2 = 11;
    public static final int S3 = 11;
    public static final int S4 = 7;
    public static final int S5 = 11;
    public static final int S6 = 3;
    public static final int S7 = 26;
    public static final int S8 = 34;
    public static final int T = 13;
    public static final int T0 = 2;
    public static final int T1 = 3;
    public static final int T2 = 12;
    public static final int T3 = 12;
    public static final int T4 = 8;
    public static final int T5 = 12;
    public static final int T6 = 4;
    public static final int T8 = 35;
    public static final int U = 14;
    public static final int U0 = 3;
    public static final int U1 = 4;
    public static final int U2 = 15;
    public static final int U3 = 13;
    public static final int U4 = 9;
    public static final int U5 = 13;
    public static final int U6 = 5;
    public static final int U7 = 0;
    public static final int U8 = 36;
    public static final int V = 15;
    public static final int V0 = 4;
    public static final int V1 = 5;
    public static final int V2 = 16;
    public static final int V3 = 14;
    public static final int V4 = 10;
    public static final int V5 = 14;
    public static final int V6 = 6;
    public static final int V7 = 1;
    public static final int V8 = 37;
    public static final int W = 16;
    public static final int W0 = 5;
    public static final int W1 = 6;
    public static final int W3 = 15;
    public static final int W5 = 15;
    public static final int W7 = 2;
    public static final int W8 = 38;
    public static final int X = 17;
    public static final int X0 = 6;
    public static final int X1 = 7;
    public static final int X2 = 0;
    public static final int X3 = 16;
    public static final int X5 = 16;
    public static final int X7 = 3;
    public static final int X8 = 39;
    public static final int Y = 18;
    public static final int Y0 = 7;
    public static final int Y1 = 8;
    /**
     * Y3 skips from X3 = 16 to 19, so no name ending in 3 holds 17 or 18.
     */
    public static final int Y3 = 19;
    public static final int Y5 = 17;
    public static final int Y7 = 4;
    public static final int Y8 = 40;
    public static final int Z = 19;
    public static final int Z0 = 8;
    public static final int Z1 = 9;
    public static final int Z3 = 20;
    public static final int Z4 = 0;
    public static final int Z5 = 18;
    public static final int Z6 = 0;
    public static final int Z7 = 5;
    public static final int Z8 = 41;
    /**
     * a0 and b0 repeat the values of I0 and J0, 20 and 21, so a lookup by value cannot tell these
     * pairs apart.
     */
    public static final int a0 = 20;
    public static final int a1 = 9;
    public static final int a2 = 10;
    public static final int a4 = 21;
    public static final int a5 = 1;
    /**
     * a6 through i6 run from 19 to 27, then j6 jumps to 30 and the run goes on to n6 = 34, so no
     * name ending in 6 holds 28 or 29.
     */
    public static final int a6 = 19;
    public static final int a7 = 1;
    public static final int a8 = 6;
    public static final int a9 = 42;
    public static final int b0 = 21;
    public static final int b1 = 10;
    public static final int b2 = 11;
    public static final int b6 = 20;
    public static final int b7 = 2;
    public static final int b8 = 7;
    public static final int b9 = 43;
    public static final int c1 = 11;
    public static final int c2 = 12;
    /**
     * c3, c4 and c5 are all 0, and each begins a short run: c3 to e3, c4 to f4, and c5 to d5.
     */
    public static final int c3 = 0;
    public static final int c4 = 0;
    public static final int c5 = 0;
    public static final int c6 = 21;
    public static final int c7 = 3;
    public static final int c8 = 8;
    public static final int c9 = 44;
    public static final int d0 = 1;
    public static final int d1 = 12;
    public static final int d2 = 13;
    public static final int d3 = 1;
    public static final int d4 = 1;
    public static final int d5 = 1;
    public static final int d6 = 22;
    public static final int d7 = 4;
    public static final int d8 = 9;
    public static final int d9 = 45;
    public static final int e0 = 2;
    public static final int e1 = 13;
    public static final int e2 = 14;
    public static final int e3 = 2;
    public static final int e4 = 2;
    public static final int e6 = 23;
    public static final int e7 = 5;
    public static final int e8 = 10;
    public static final int e9 = 46;
    public static final int f0 = 3;
    public static final int f1 = 14;
    public static final int f2 = 15;
    public static final int f4 = 3;
    public static final int f6 = 24;
    public static final int f7 = 6;
    public static final int f8 = 12;
    public static final int f9 = 47;
    public static final int g0 = 4;
    public static final int g1 = 15;
    public static final int g2 = 16;
    public static final int g5 = 0;
    public static final int g6 = 25;
    public static final int g7 = 7;
    public static final int g8 = 14;
    public static final int g9 = 48;
    public static final int h0 = 5;
    public static final int h1 = 16;
    public static final int h2 = 17;
    public static final int h4 = 1;
    public static final int h5 = 1;
    public static final int h6 = 26;
    public static final int h7 = 8;
    public static final int h9 = 49;
    public static final int i0 = 6;
    public static final int i1 = 17;
    public static final int i2 = 18;
    public static final int i4 = 2;
    public static final int i5 = 2;
    public static final int i6 = 27;
    public static final int i7 = 9;
    public static final int i8 = 0;
    public static final int i9 = 50;
    public static final int j0 = 7;
    public static final int j1 = 18;
    public static final int j2 = 19;
    public static final int j4 = 3;
    public static final int j6 = 30;
    public static final int j9 = 51;
    public static final int k0 = 8;
    public static final int k1 = 19;
    public static final int k2 = 20;
    public static final int k4 = 4;
    /**
     * k5 to m5 count 0 to 2, and p5 to t5 restart at 0 and reach 4, so k5 and p5 are both 0.
     */
    public static final int k5 = 0;
    public static final int k6 = 31;
    public static final int k8 = 0;
    public static final int k9 = 52;
    /**
     * l to t count 0 to 8, and w to y form a shorter run from 0 to 2. The lower-case single
     * letters therefore repeat values held by the upper-case ones; l and G, for example, are both
     * 0.
     */
    public static final int l = 0;
    public static final int l1 = 20;
    public static final int l2 = 21;
    public static final int l4 = 6;
    public static final int l5 = 1;
    public static final int l6 = 32;
    public static final int l8 = 1;
    public static final int l9 = 53;
    public static final int m = 1;
    public static final int m1 = 21;
    public static final int m2 = 22;
    public static final int m4 = 7;
    public static final int m5 = 2;
    public static final int m6 = 33;
    public static final int m8 = 2;
    public static final int m9 = 54;
    public static final int n = 2;
    public static final int n1 = 22;
    public static final int n2 = 23;
    public static final int n4 = 8;
    public static final int n6 = 34;
    public static final int n8 = 3;
    public static final int n9 = 55;
    public static final int o = 3;
    public static final int o0 = 0;
    public static final int o1 = 23;
    public static final int o4 = 9;
    public static final int o8 = 4;
    public static final int o9 = 56;
    public static final int p = 4;
    public static final int p0 = 1;
    public static final int p1 = 24;
    public static final int p2 = 0;
    public static final int p5 = 0;
    public static final int p8 = 5;
    public static final int p9 = 57;
    public static final int q = 5;
    public static final int q0 = 2;
    public static final int q1 = 25;
    public static final int q2 = 1;
    public static final int q4 = 0;
    public static final int q5 = 1;
    public static final int q8 = 6;
    public static final int q9 = 58;
    public static final int r = 6;
    public static final int r0 = 3;
    public static final int r1 = 26;
    public static final int r4 = 1;
    public static final int r5 = 2;
    public static final int r8 = 7;
    public static final int r9 = 59;
    public static final int s = 7;
    public static final int s0 = 4;
    public static final int s1 = 27;
    public static final int s4 = 2;
    public static final int s5 = 3;
    public static final int s7 = 0;
    public static final int s8 = 8;
    public static final int s9 = 62;
    public static final int t = 8;
    public static final int t0 = 5;
    public static final int t1 = 28;
    public static final int t4 = 3;
    public static final int t5 = 4;
    public static final int t7 = 1;
    public static final int t8 = 9;
    public static final int t9 = 63;
    public static final int u0 = 6;
    public static final int u1 = 29;
    public static final int u3 = 0;
    public static final int u4 = 4;
    public static final int u6 = 0;
    public static final int u7 = 2;
    public static final int u8 = 10;
    public static final int u9 = 64;
    public static final int v0 = 7;
    public static final int v1 = 30;
    public static final int v3 = 1;
    public static final int v4 = 5;
    public static final int v7 = 3;
    public static final int v8 = 11;
    public static final int v9 = 65;
    public static final int w = 0;
    public static final int w0 = 8;
    public static final int w1 = 31;
    public static final int w4 = 6;
    public static final int w7 = 4;
    public static final int w8 = 12;
    public static final int w9 = 66;
    public static final int x = 1;
    public static final int x0 = 9;
    public static final int x1 = 32;
    public static final int x4 = 7;
    public static final int x7 = 5;
    public static final int x8 = 13;
    public static final int x9 = 67;
    public static final int y = 2;
    public static final int y0 = 10;
    public static final int y1 = 33;
    public static final int y4 = 8;
    public static final int y7 = 6;
    public static final int y8 = 14;
    public static final int y9 = 68;
    public static final int z0 = 11;
    public static final int z1 = 34;
    public static final int z4 = 9;
    public static final int z6 = 0;
    public static final int z7 = 7;
    public static final int z8 = 15;
    public static final int z9 = 69;
    /**
     * The 29 elements of a rise strictly, so a[0] is 2130968652 and the last, a[28], is
     * 2130969938; an index of 29 or more throws ArrayIndexOutOfBoundsException. The final modifier
     * fixes only which array the field refers to: any code can still write to an element, and
     * every reader then sees the changed value. Unlike the int constants, the array fields are
     * filled in during class initialization. If nothing else has initialized the class yet, the
     * first read of any array runs that initialization.
     */
    public static final int[] a = new int[]{2130968652, 2130968659, 2130968660, 2130968927, 2130968928, 2130968929,
            2130968930, 2130968931, 2130968932, 2130968978, 2130969000, 2130969001, 2130969051, 2130969176,
            2130969184, 2130969192, 2130969193, 2130969197, 2130969216, 2130969276, 2130969406, 2130969546,
            2130969600, 2130969608, 2130969609, 2130969787, 2130969791, 2130969924, 2130969938};
    /**
     * The one value in b also opens the arrays s3, y2 and G5.
     */
    public static final int[] b = new int[]{16842931};
    /**
     * c's single value also starts N0 and appears in t2, u2, w2 and H9.
     */
    public static final int[] c = new int[]{16843071};
    /**
     * d has length zero: a loop over it runs no times, and d[0] throws
     * ArrayIndexOutOfBoundsException. It is a different object from z, which is also empty, so d
     * == z is false even though Arrays.equals(d, z) is true.
     */
    public static final int[] d = new int[0];
    /**
     * Five of the six elements of e appear in a in the same relative order; only 2130968842 does
     * not.
     */
    public static final int[] e = new int[]{2130968652, 2130968659, 2130968842, 2130969176, 2130969791, 2130969938};
    public static final int[] f = new int[]{2130969081, 2130969222};
    public static final int[] g = new int[]{16842994, 2130968741, 2130968744, 2130969394, 2130969395, 2130969542,
            2130969727, 2130969739};
    /**
     * h and l7 hold the same six values in the same order but are separate arrays. h == l7 is
     * false while Arrays.equals(h, l7) is true, and writing to one leaves the other unchanged.
     */
    public static final int[] h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The last element of i, 16843161, is also the first element of j and the only element of m7.
     */
    public static final int[] i = new int[]{16842960, 16843161};
    public static final int[] j = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * k holds nine values: three below 17,000,000 followed by six above two billion. It shares
     * 2130969051 with a.
     */
    public static final int[] k = new int[]{16842964, 16843919, 16844096, 2130969051, 2130969082, 2130969383,
            2130969384, 2130969385, 2130969777};
    public static final int[] u = new int[]{2130969768, 2130969769, 2130969773, 2130969774};
    public static final int[] v = new int[]{2130969379, 2130969380, 2130969381};
    /**
     * z is empty, like d: code that reads z[0] fails, and code that only iterates over it does
     * nothing.
     */
    public static final int[] z = new int[0];
    public static final int[] A = new int[]{16843033, 2130969757, 2130969921, 2130969922};
    public static final int[] B = new int[]{16843074, 2130969915, 2130969916, 2130969917};
    /**
     * C and D both begin with 16842804. Every other element of C is also below 17,000,000, while D
     * continues with ten-digit values only.
     */
    public static final int[] C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] D = new int[]{16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649,
            2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040,
            2130969057, 2130969115, 2130969151, 2130969162, 2130969304, 2130969387, 2130969834, 2130969889};
    /**
     * Like every ten-digit value in the class, the elements of E lie within about 16.5 million of
     * Integer.MAX_VALUE (2147483647). Adding two such values overflows int: for example,
     * 2130968652 + 2130968659 from a would be 4261937311, which wraps to -33029985. Any sum of
     * these values therefore needs long arithmetic.
     */
    public static final int[] E = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
            2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968618, 2130968619, 2130968620,
            2130968621, 2130968642, 2130968711, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737,
            2130968746, 2130968747, 2130968781, 2130968792, 2130968855, 2130968856, 2130968857, 2130968859,
            2130968860, 2130968861, 2130968862, 2130968887, 2130968889, 2130968911, 2130968942, 2130968996,
            2130968997, 2130968998, 2130969003, 2130969008, 2130969044, 2130969045, 2130969048, 2130969049,
            2130969050, 2130969192, 2130969210, 2130969390, 2130969391, 2130969392, 2130969393, 2130969396,
            2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969573, 2130969574, 2130969575, 2130969599, 2130969601, 2130969616, 2130969619, 2130969620,
            2130969621, 2130969677, 2130969678, 2130969679, 2130969680, 2130969749, 2130969750, 2130969799,
            2130969857, 2130969859, 2130969860, 2130969861, 2130969863, 2130969864, 2130969865, 2130969866,
            2130969877, 2130969878, 2130969941, 2130969942, 2130969944, 2130969945, 2130969998, 2130970013,
            2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021,
            2130970022};
    public static final int[] F = new int[]{2130968653, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668,
            2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677,
            2130968678, 2130969194, 2130969195, 2130969464, 2130969552, 2130969554, 2130969995, 2130969996};
    public static final int[] c0 = new int[]{16843065, 2130969181, 2130969217, 2130969486, 2130969717, 2130969719,
            2130969957, 2130969960, 2130969965};
    /**
     * l0 holds 2130969566, 2130969568 and 2130969569, three values that also appear in both n0 and
     * k3.
     */
    public static final int[] l0 = new int[]{2130968617, 2130968661, 2130969051, 2130969100, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969106, 2130969185, 2130969472, 2130969545, 2130969566,
            2130969568, 2130969569, 2130969631};
    public static final int[] m0 = new int[]{16843072, 2130968917, 2130969270};
    /**
     * n0 contains the seven elements of k3 as one unbroken stretch, from 2130969412 to 2130969572,
     * in the same order.
     */
    public static final int[] n0 = new int[]{16843039, 16843040, 16843840, 2130968661, 2130968697, 2130968698,
            2130968699, 2130968700, 2130968701, 2130968703, 2130968704, 2130968705, 2130968706, 2130969169,
            2130969412, 2130969413, 2130969414, 2130969566, 2130969568, 2130969569, 2130969572, 2130969684,
            2130969692, 2130969716};
    public static final int[] L0 = new int[]{2130968622};
    public static final int[] M0 = new int[]{2130969615, 2130969715};
    /**
     * N0 begins with 16843071 and 16843072. Its last five elements, 2130968933, 2130968934,
     * 2130968936, 2130968937 and 2130968939, all appear in P6 as well, where 2130968935 and
     * 2130968938 sit among them.
     */
    public static final int[] N0 = new int[]{16843071, 16843072, 2130968757, 2130968758, 2130968759, 2130968761,
            2130968762, 2130968763, 2130968933, 2130968934, 2130968936, 2130968937, 2130968939};
    public static final int[] P0 = new int[]{16843016, 2130968778, 2130968779, 2130968780};
    /**
     * Q0 holds 42 values: the first seven are below 17,000,000 and the remaining 35 are above two
     * billion. The b5 pair, 2130969684 and 2130969692, sits next to each other near the end.
     */
    public static final int[] Q0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968784, 2130968785, 2130968789, 2130968790, 2130968793, 2130968794, 2130968795, 2130968797,
            2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968808, 2130968809,
            2130968810, 2130968812, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840,
            2130968841, 2130969070, 2130969182, 2130969198, 2130969202, 2130969636, 2130969684, 2130969692,
            2130969723, 2130969879, 2130969894};
    /**
     * G1 and b4 share 2130969681 and 2130969741 but have no other values in common; b4 puts
     * 16842766 and 2130968782 in front of them.
     */
    public static final int[] G1 = new int[]{2130968783, 2130968804, 2130968805, 2130968806, 2130969681, 2130969740,
            2130969741};
    public static final int[] H1 = new int[]{2130969218, 2130969220, 2130969221};
    public static final int[] I1 = new int[]{2130968831, 2130968834};
    /**
     * L1 contains 2130969444, the single value of t6.
     */
    public static final int[] L1 = new int[]{2130968832, 2130969444, 2130969682};
    public static final int[] P1 = new int[]{2130968846, 2130968847, 2130968848, 2130968940, 2130969084, 2130969085,
            2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969099, 2130969164,
            2130969467, 2130969647, 2130969649, 2130969778, 2130969924, 2130969926, 2130969927, 2130969934,
            2130969937, 2130969940};
    public static final int[] o2 = new int[]{2130969317, 2130969318};
    /**
     * The first value of r2, 16843173, also opens i3 and appears in D5.
     */
    public static final int[] r2 = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969300};
    public static final int[] s2 = new int[]{16843015, 2130968738, 2130968748, 2130968749};
    /**
     * t2 holds 124 values in ascending order. Within its stretch from 2130969319 to 2130969382, it
     * skips 2130969365, 2130969375, 2130969376 and 2130969378 to 2130969381. A value between two
     * of its elements is therefore not necessarily a member.
     */
    public static final int[] t2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968628, 2130968632, 2130968681, 2130968682, 2130968683, 2130968776, 2130968922, 2130968923,
            2130969031, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
            2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969171, 2130969319, 2130969320, 2130969321, 2130969322,
            2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330,
            2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
            2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
            2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
            2130969363, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
            2130969372, 2130969373, 2130969374, 2130969377, 2130969382, 2130969536, 2130969537, 2130969581,
            2130969588, 2130969597, 2130969610, 2130969611, 2130969612, 2130969968, 2130969970, 2130969972,
            2130970003};
    /**
     * u2 shares the 2130969319 to 2130969382 stretch with t2 but also holds 2130969378, which t2
     * lacks. It ends at 2130969382 instead of running on to larger values.
     */
    public static final int[] u2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968681, 2130968682,
            2130968683, 2130968776, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968919,
            2130968922, 2130968923, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
            2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145,
            2130969146, 2130969147, 2130969148, 2130969149, 2130969171, 2130969311, 2130969319, 2130969320,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369,
            2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969377, 2130969378, 2130969382};
    public static final int[] v2 = new int[]{2130968925, 2130969593};
    /**
     * w2 is close to t2 but lacks, among others, 2130969337 and 2130969360. It adds 16843189,
     * 16843190, 2130968918 and 2130968995, which t2 does not hold. Because of this, equal
     * positions in the two arrays soon hold different values.
     */
    public static final int[] w2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968628, 2130968632, 2130968681, 2130968682, 2130968683, 2130968776, 2130968918,
            2130968922, 2130968923, 2130968995, 2130969031, 2130969131, 2130969132, 2130969133, 2130969134,
            2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
            2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969171, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969361,
            2130969362, 2130969363, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
            2130969371, 2130969372, 2130969373, 2130969374, 2130969377, 2130969382, 2130969536, 2130969537,
            2130969581, 2130969588, 2130969597, 2130969612, 2130969970, 2130969972};
    public static final int[] x2 = new int[]{2130969299, 2130969776};
    public static final int[] y2 = new int[]{16842931, 2130969314, 2130969315, 2130969316, 2130969365, 2130969375,
            2130969376};
    public static final int[] z2 = new int[]{2130968640, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976,
            2130968977, 2130968979, 2130968980, 2130968981, 2130969483};
    public static final int[] A2 = new int[]{2130968637, 2130968638, 2130968679, 2130968854, 2130969036, 2130969168,
            2130969748, 2130969900};
    /**
     * B2 holds only 2130969051, a value that also appears in ten other arrays here: a, k, l0, C2,
     * G2, G3, E5, G5, C6 and Y6.
     */
    public static final int[] B2 = new int[]{2130969051};
    public static final int[] C2 = new int[]{2130968845, 2130969051, 2130969092, 2130969093, 2130969182, 2130969723,
            2130969731};
    public static final int[] D2 = new int[]{2130968695, 2130968696};
    public static final int[] G2 = new int[]{16842766, 2130968661, 2130968662, 2130968710, 2130969051, 2130969070,
            2130969107, 2130969108, 2130969182, 2130969196, 2130969466, 2130969606, 2130969636, 2130969684,
            2130969692, 2130969723, 2130969988};
    /**
     * W2's single value, 2130968695, is also D2[0].
     */
    public static final int[] W2 = new int[]{2130968695};
    public static final int[] Y2 = new int[]{2130969287, 2130969388};
    public static final int[] Z2 = new int[]{2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
            2130969159};
    public static final int[] a3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969150, 2130969161,
            2130969162, 2130969163, 2130969977};
    public static final int[] b3 = new int[]{16843017, 16843264, 2130969166};
    public static final int[] f3 = new int[]{16842755, 16842960, 16842961};
    /**
     * g3 is f3 with its middle element 16842960 removed, so the arrays have lengths 2 and 3, and
     * g3[1] equals f3[2].
     */
    public static final int[] g3 = new int[]{16842755, 16842961};
    public static final int[] h3 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] i3 = new int[]{16843173, 16844052};
    public static final int[] j3 = new int[]{2130968626, 2130968707, 2130968731, 2130968941, 2130968969, 2130969211,
            2130969212, 2130969213, 2130969214, 2130969563, 2130969638, 2130969639, 2130969640, 2130970005};
    public static final int[] k3 = new int[]{2130969412, 2130969413, 2130969414, 2130969566, 2130969568, 2130969569,
            2130969572};
    /**
     * l3 holds 19 values. Its first twelve are the ten values 16843551 to 16843560 followed by
     * 16843770 and 16843840; all of those except 16843551 also appear in I9.
     */
    public static final int[] l3 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968971, 2130969167, 2130969536, 2130969538,
            2130969968, 2130969970, 2130969972};
    /**
     * m3 and o3 share their first 16 elements and both have 21. They differ only at the end, where
     * m3 runs from 2130970008 to 2130970012 and o3 from 2130970007 to 2130970011. Because of that
     * shift, m3[16] is 2130970008 but o3[16] is 2130970007.
     */
    public static final int[] m3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968971, 2130969167, 2130969536, 2130969538, 2130969970, 2130969972,
            2130970008, 2130970009, 2130970010, 2130970011, 2130970012};
    public static final int[] n3 = new int[]{2130968971, 2130969031, 2130969167, 2130969297, 2130969538, 2130969581,
            2130969583, 2130969584, 2130969585, 2130969586, 2130969742, 2130969970};
    public static final int[] o3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968971, 2130969167, 2130969536, 2130969538, 2130969970, 2130969972,
            2130970007, 2130970008, 2130970009, 2130970010, 2130970011};
    public static final int[] p3 = new int[]{2130969167, 2130969538, 2130969539, 2130969540, 2130969555, 2130969557,
            2130969558, 2130969974, 2130969975, 2130969976, 2130970000, 2130970001, 2130970002};
    /**
     * q3 follows the same long stretch as t2 from 2130969319 onward. It skips 2130969353, which s6
     * holds, and ends with four values above 2130969382 that t2 does not hold.
     */
    public static final int[] q3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968681, 2130968682, 2130968683, 2130968776, 2130968922, 2130968923, 2130969171,
            2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
            2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
            2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
            2130969351, 2130969352, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
            2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969366, 2130969367, 2130969368,
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969377, 2130969382,
            2130969465, 2130969469, 2130969485, 2130969489};
    public static final int[] r3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969001, 2130969006,
            2130969470, 2130969720};
    public static final int[] s3 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] t3 = new int[]{2130969215, 2130969219};
    public static final int[] w3 = new int[]{16843436, 16843437};
    public static final int[] x3 = new int[]{2130968654, 2130968655, 2130968656, 2130968657};
    public static final int[] y3 = new int[]{2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421};
    public static final int[] z3 = new int[]{16843296, 16843916, 2130969735, 2130969736, 2130969737, 2130969738};
    public static final int[] G3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661,
            2130968662, 2130968951, 2130969051, 2130969197, 2130969199, 2130969200, 2130969201, 2130969203,
            2130969204, 2130969636, 2130969684, 2130969692, 2130969779, 2130969780, 2130969939};
    public static final int[] b4 = new int[]{16842766, 2130968782, 2130969681, 2130969741};
    public static final int[] g4 = new int[]{16843277, 2130968982, 2130968983, 2130968984, 2130968985, 2130969551,
            2130969618, 2130970023, 2130970024, 2130970025};
    public static final int[] p4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969268, 2130969280,
            2130969281, 2130969288, 2130969289, 2130969293};
    public static final int[] A4 = new int[]{16843237, 2130968760, 2130968784, 2130968786, 2130968787, 2130968788,
            2130968789, 2130969636, 2130969684, 2130969692, 2130969770, 2130969779, 2130969780};
    /**
     * L4 opens with the same two values as s2, 16843015 and 2130968738. It ends with 2130969990,
     * which is the single element of p7 and also the last element of Y4.
     */
    public static final int[] L4 = new int[]{16843015, 2130968738, 2130968740, 2130968742, 2130968743, 2130968748,
            2130968775, 2130968791, 2130969071, 2130969078, 2130969990};
    public static final int[] W4 = new int[]{2130969771, 2130969772};
    public static final int[] X4 = new int[]{2130969002, 2130969004, 2130969005, 2130969007, 2130969305};
    public static final int[] Y4 = new int[]{2130968748, 2130969990};
    /**
     * b5 is the pair 2130969684, 2130969692, which appears as adjacent elements in ten other
     * arrays: n0, Q0, G2, G3, A4, G5, P6, Q6, Y6 and j8. D5 holds 2130969684 without its partner.
     */
    public static final int[] b5 = new int[]{2130969684, 2130969692};
    public static final int[] e5 = new int[]{2130969903, 2130969904, 2130969905, 2130969961, 2130969962, 2130969963};
    public static final int[] f5 = new int[]{16843958, 16844159, 2130969387};
    /**
     * f5 and j5 differ only in their first element, 16843958 against 16842804; both end with
     * 16844159 and 2130969387.
     */
    public static final int[] j5 = new int[]{16842804, 16844159, 2130969387};
    public static final int[] n5 = new int[]{2130968833, 2130969298};
    public static final int[] o5 = new int[]{2130969407, 2130969409, 2130969545, 2130969788, 2130969925};
    /**
     * The first five elements of u5 all reappear in v5 in the same order, but its last, 16843232,
     * does not; v5 goes from 16843231 straight to 16843233.
     */
    public static final int[] u5 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] v5 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613,
            2130968625, 2130968926, 2130969203, 2130969204, 2130969553, 2130969718, 2130969947};
    public static final int[] w5 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969605, 2130969781};
    public static final int[] x5 = new int[]{2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495};
    public static final int[] y5 = new int[]{2130968628, 2130968632, 2130969031, 2130969535, 2130969537, 2130969581,
            2130969610, 2130969611, 2130969612, 2130969970};
    public static final int[] z5 = new int[]{2130969556, 2130969559};
    public static final int[] A5 = new int[]{2130968635, 2130968970, 2130969311, 2130969496, 2130969536, 2130969725};
    public static final int[] B5 = new int[]{2130968986, 2130969312};
    public static final int[] C5 = new int[]{2130969831, 2130969832, 2130969833};
    public static final int[] D5 = new int[]{16843093, 16843097, 16843173, 2130969411, 2130969684};
    public static final int[] E5 = new int[]{2130968661, 2130969051, 2130969266, 2130969267, 2130969272, 2130969273,
            2130969277, 2130969278, 2130969279, 2130969291, 2130969292, 2130969293, 2130969303, 2130969471};
    public static final int[] F5 = new int[]{2130969175, 2130969275, 2130969477, 2130969566, 2130969572};
    public static final int[] G5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968713, 2130969004,
            2130969005, 2130969042, 2130969051, 2130969175, 2130969267, 2130969269, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969290, 2130969293, 2130969294, 2130969471, 2130969684, 2130969692,
            2130969782, 2130969783, 2130969784, 2130969785, 2130969948};
    public static final int[] o6 = new int[]{2130968830, 2130969830};
    public static final int[] p6 = new int[]{2130968641, 2130969028, 2130969029, 2130969030, 2130969386, 2130969461,
            2130969468, 2130969541, 2130969549, 2130969561, 2130969637, 2130969752, 2130969753, 2130969754,
            2130969755, 2130969756, 2130969951, 2130969952, 2130969953};
    public static final int[] q6 = new int[]{16843126, 16843465, 2130969562};
    public static final int[] r6 = new int[]{2130969767};
    public static final int[] s6 = new int[]{16842972, 16843551, 2130969353, 2130969536, 2130970003};
    public static final int[] t6 = new int[]{2130969444};
    public static final int[] v6 = new int[]{2130969487, 2130969994};
    public static final int[] w6 = new int[]{2130969565, 2130969571};
    public static final int[] x6 = new int[]{16842948, 16842987, 16842993, 2130969109, 2130969110, 2130969111,
            2130969112, 2130969113, 2130969313, 2130969634, 2130969747, 2130969758};
    public static final int[] y6 = new int[]{2130969223};
    public static final int[] A6 = new int[]{2130968702};
    /**
     * The first three values of C6 also appear in D6, where 16842970 and 16843039 sit between the
     * first and the other two. As a result, C6[1] and D6[3] are both 16843087.
     */
    public static final int[] C6 = new int[]{16842804, 16843087, 16843088, 2130968987, 2130968989, 2130969051,
            2130969165, 2130969183, 2130969545, 2130969779, 2130969780, 2130969923};
    public static final int[] D6 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968630, 2130968631, 2130968644, 2130968835, 2130968916, 2130968988, 2130969170, 2130969175,
            2130969183, 2130969205, 2130969310, 2130969613, 2130969614, 2130969674, 2130969675, 2130969676,
            2130969786, 2130969795, 2130969989, 2130970004};
    public static final int[] E6 = new int[]{2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968952,
            2130968953, 2130968954, 2130968955, 2130968956};
    public static final int[] P6 = new int[]{2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938,
            2130968939, 2130969684, 2130969692, 2130969779, 2130969780};
    public static final int[] Q6 = new int[]{16843039, 16843040, 16843840, 2130968661, 2130968697, 2130968945,
            2130969684, 2130969692};
    public static final int[] W6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969172, 2130969173,
            2130969301, 2130969302, 2130969488, 2130969901, 2130969902, 2130969906, 2130969907, 2130969908,
            2130969912, 2130969913, 2130969914, 2130969918, 2130969919, 2130969920, 2130969957, 2130969958,
            2130969959, 2130969964};
    public static final int[] X6 = new int[]{2130969744, 2130969745, 2130969746};
    public static final int[] Y6 = new int[]{16843039, 2130968612, 2130968633, 2130968658, 2130968661, 2130968662,
            2130969051, 2130969462, 2130969684, 2130969692};
    public static final int[] j7 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969600};
    /**
     * k7's second value, 2130968924, is also the first element of K9.
     */
    public static final int[] k7 = new int[]{16842960, 2130968924};
    public static final int[] l7 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] m7 = new int[]{16843161};
    public static final int[] n7 = new int[]{2130968990};
    public static final int[] o7 = new int[]{16843044, 16843045, 16843074, 2130969726, 2130969751, 2130969797,
            2130969798, 2130969800, 2130969909, 2130969910, 2130969911, 2130969956, 2130969966, 2130969967};
    public static final int[] p7 = new int[]{2130969990};
    public static final int[] q7 = new int[]{16842754, 16842994, 16843087};
    /**
     * r7 spans 2130969801 to 2130969829 without 2130969823 and 2130969826, so it holds 27 values,
     * not 29.
     */
    public static final int[] r7 = new int[]{2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806,
            2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814,
            2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822,
            2130969824, 2130969825, 2130969827, 2130969828, 2130969829};
    /**
     * The four ten-digit values of T7 (2130969151, 2130969162, 2130969834 and 2130969889) also
     * appear in D, where 2130969304 and 2130969387 sit between the second and third.
     */
    public static final int[] T7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969151, 2130969162, 2130969834, 2130969889};
    public static final int[] h8 = new int[]{2130969884};
    /**
     * j8 holds 72 values, starting with seven below 17,000,000. It includes the unbroken run
     * 2130968720 to 2130968730, eleven values long.
     */
    public static final int[] j8 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727,
            2130968728, 2130968729, 2130968730, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962,
            2130968963, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
            2130969067, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969079,
            2130969080, 2130969083, 2130969177, 2130969178, 2130969179, 2130969180, 2130969188, 2130969189,
            2130969190, 2130969191, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969590,
            2130969591, 2130969592, 2130969602, 2130969603, 2130969604, 2130969684, 2130969692, 2130969760,
            2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969792, 2130969793,
            2130969794};
    public static final int[] C9 = new int[]{16842804, 2130969068, 2130969069};
    /**
     * G9 contains the six consecutive values 2130968927 to 2130968932 that a also holds. It shares
     * further values with a, such as 2130969406, 2130969600, 2130969787 and 2130969924.
     */
    public static final int[] G9 = new int[]{16842927, 16843072, 2130968739, 2130968843, 2130968844, 2130968927,
            2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969406, 2130969408, 2130969463,
            2130969471, 2130969543, 2130969544, 2130969600, 2130969787, 2130969789, 2130969790, 2130969924,
            2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969935, 2130969936};
    public static final int[] H9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968661};
    public static final int[] I9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969968};
    public static final int[] J9 = new int[]{16842960, 2130968650, 2130968920, 2130968921, 2130969046, 2130969312,
            2130969533, 2130969581, 2130969759, 2130969969, 2130969971};
    public static final int[] K9 = new int[]{2130968924, 2130969627, 2130969628, 2130969629, 2130969630};
    public static final int[] L9 = new int[]{16842752, 16842970, 2130969567, 2130969570, 2130969899};
    /**
     * M9's last two values, 2130968661 and 2130968662, also appear side by side in G2, G3 and Y6.
     * Its first value, 16842964, also opens k, G3 and G5.
     */
    public static final int[] M9 = new int[]{16842964, 2130968661, 2130968662};
    /**
     * N9's only value, 16842948, is also the first element of t2, u2, w2, q3 and x6.
     */
    public static final int[] N9 = new int[]{16842948};
    /**
     * O9 begins with 16842960, which also occurs in i, f3, u5 and several other arrays. Its second
     * value, 16842994, also appears in g and q7.
     */
    public static final int[] O9 = new int[]{16842960, 16842994, 16842995};
}
