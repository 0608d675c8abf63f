package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Todos los datos del juego: imagenes, animaciones, cajas de choque, niveles, textos, records,
 * fuentes, colores y sonidos. Un id de imagen es un indice de imageFiles.
 */
class Config
{
    ///////////////////////////// imagenes /////////////////////////////

    static final int AVISO=0;
    static final int LINETEXT=1;
    static final int SELECTOR=2;
    static final int LifeShip=3;
    static final int arrowsImage=4;
    static final int playerIndex=5;
    static final int shieldIndex=6;
    static final int shotIndex=7;
    static final int particleIndex=8;
    static final int birdIndex=9;
    static final int tankIndex=10;
    static final int bonusID=11;
    static final int bonusImage=12;
    static final int laserEnemyImage=13;
    static final int missileIndex=14;
    static final int firstFontImage=15;
    static final int secondFontImage=16;

    // Nombres bajo /gfxs/, sin ".png".
    static String[] imageFiles={"aviso", "linetext", "selector", "vida", "flechas", "nave",
        "escudo", "disparo", "explosion", "pajaro", "tanque", "bonus", "bonus2", "laser", "misil",
        "fuente1", "fuente2", "fondo1", "fondo2", "nube1", "nube2", "nube3", "nube4", "nube5"};

    // Fotogramas de cada imagen, apilados en vertical.
    static int[] imageFrames={1, 1, 1, 1, 4, 5, 2, 3, 4, 8, 8, 8, 8, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1,
        1};

    // Fondos con scroll, y nubes de la intro de nivel (como mucho 5).
    static int[] fondos={17, 18};
    static int[] nubeImages={19, 20, 21, 22, 23};

    // Grupos de imagenes: 0 aviso, 1 menu e intro de nivel, 2 toda la partida, 3 nubes, 4 un
    // nivel, 5 opciones, 6 flechas del menu.
    static int[][] caratulas={
        {AVISO},
        {LINETEXT},
        {playerIndex, shieldIndex, shotIndex, particleIndex, LifeShip},
        nubeImages,
        {birdIndex, tankIndex, bonusID, bonusImage, laserEnemyImage, missileIndex},
        {SELECTOR},
        {arrowsImage}};

    static Image[] imageCache=new Image[imageFiles.length];
    static Sprite[] spriteCache=new Sprite[imageFiles.length];

    /////////////////////////// animaciones ////////////////////////////

    // Secuencia 0: un fotograma por rumbo, 11.25 grados cada uno. Secuencia 1: vuelo en espera.
    static int[][] birdFrames={
        {0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 7, 7,
         7, 7},
        {0, 1, 2, 3, 2, 1}};
    static int[][] tankFrames=birdFrames;
    static int[][] bonusFrames=birdFrames;
    static int[][] bonus2Frames=birdFrames;

    static int[][] playerFrames={{0, 1, 2, 3, 4}};
    static int[][] shotFrames={{0, 1}, {2}};
    static int[][] missileFrames={{0, 1}};
    static int[][] laserEnemyFrames={{0, 1}};
    static int[][] explosionFrames={{0, 0, 1, 1, 2, 2, 3, 3}};
    static int[][] actorExplosionFrames={{0, 1, 2, 3}};
    // 0 muestra el texto: la secuencia 0 lo deja fijo, la 1 lo hace parpadear.
    static int[][] textFrames={{0, 0, 0, 0, 0, 0, 0, 0}, {0, 1, 0, 1, 0, 1, 0, 1}};
    static int[][] arrowFrames={{0, 1, 2, 3}};

    ///////////////////////// cajas de choque //////////////////////////

    static Rect playerHitBox=new Rect(-4, -4, 4, 4);
    static Rect shotHitBox=new Rect(-1, -4, 1, 4);
    static Rect missileHitBox=new Rect(-2, -2, 2, 2);
    static Rect birdHitBox=new Rect(-5, -5, 5, 5);
    static Rect tankHitBox=new Rect(-7, -7, 7, 7);
    static Rect bonusHitBox=new Rect(-5, -5, 5, 5);
    static Rect bonus2HitBox=new Rect(-5, -5, 5, 5);
    static Rect laserEnemyBounds=new Rect(-7, -4, 7, 4);

    ////////////////////////////// juego ///////////////////////////////

    // Pares distancia, giro; acaban en una distancia <= 0. 0 y 1 entradas de la formacion, 2 y 3
    // picados de ataque, 4 y 5 cruces de pantalla.
    static double[][] paths={
        {60, 0, 60, -3, 0},
        {60, 0, 60, 3, 0},
        {40, 4.5, 0},
        {40, -4.5, 0},
        {110, 0, 90, 1.5, 150, 0, 0},
        {110, 0, 90, -1.5, 150, 0, 0}};

    // Formaciones: grupos de tanques, luego tipo, x, y de destino; cada tanque va antes de sus dos
    // pajaros.
    static Pattern[] patterns={
        new Pattern(8, 10, new int[]{1, 2, 0, -40, 1, -14, -40, 1, 14, -40,
                1, -24, -22, 1, -8, -22, 1, 8, -22, 1, 24, -22},
                -30, 120, 0, paths[0], 450, 120, 180, paths[1]),
        new Pattern(8, 10, new int[]{2, 2, -20, -40, 1, -34, -40, 1, -6, -40,
                2, 20, -40, 1, 6, -40, 1, 34, -40, 1, -24, -22, 1, -8, -22, 1, 8, -22, 1, 24, -22},
                -30, 120, 0, paths[0], 450, 120, 180, paths[1]),
        new Pattern(10, 10, new int[]{1, 1, 1, 1, 1}, -30, -30, 315, paths[4]),
        new Pattern(10, 10, new int[]{0, 0, 0, 1, 1}, 450, -30, 225, paths[5]),
        new Pattern(10, 2, 2, 0, 0, 0, null),
        new Pattern(10, 0, 3, 0, 0, 0, null),
        new Pattern(10, 3, 2, 0, 0, 0, null)};

    // Cuenta atras, patron, cuenta atras, patron ... y un valor negativo al final.
    static int[][] levelSteps={
        {20, 0, -1},
        {20, 2, 60, 0, -1},
        {20, 1, 150, 4, 80, 5, -1},
        {20, 3, 60, 2, 80, 1, 200, 6, -1},
        {20, 1, 200, 0, 150, 4, 40, 4, 40, 6, -1},
        {20, 2, 60, 0, -1},
        {20, 1, 150, 4, 80, 5, -1},
        {20, 3, 60, 2, 80, 1, 200, 6, -1},
        {20, 1, 200, 0, 150, 4, 40, 4, 40, 6, -1},
        {20, 2, 60, 0, -1},
        {20, 1, 150, 4, 80, 5, -1},
        {20, 3, 60, 2, 80, 1, 200, 6, -1},
        {20, 1, 200, 0, 150, 4, 40, 4, 40, 6, -1},
        {20, 1, 150, 4, 80, 5, -1},
        {20, 3, 60, 2, 80, 1, 200, 6, -1},
        {20, 1, 200, 0, 150, 4, 40, 4, 40, 6, -1},
        {20, 3, 60, 2, 80, 1, 200, 6, -1},
        {20, 1, 200, 0, 150, 4, 40, 4, 40, 6, -1},
        {20, 1, 200, 0, 150, 4, 40, 4, 40, 6, -1}};

    // Velocidad, espera entre disparos y vidas de reserva; columna 5 - vidas elegidas.
    static int[][] waveTable={
        {3, 3, 3, 3, 3},
        {20, 20, 20, 20, 20},
        {4, 3, 2, 1, 0}};

    // Sonido, volumen y vidas.
    static int[][] optionValues={{1, 0}, {20, 40, 60, 80, 100}, {1, 2, 3, 4, 5}};

    ////////////////////////////// textos //////////////////////////////

    static String[] menuOpciones={"Jugar", "Opciones", "Records", "Ayuda", "Creditos", "Salir"};
    static String[] optionNames={"Sonido", "Volumen", "Vidas"};
    static String[] OPCmenuSound={"Si", "No"};
    static String[] FASES={"Pausa", "Salir", "Seguir"};
    static String[] HUDitems={"Pts", "Nivel"};
    static String[] ETIQUETA_TITLE_RECORD={"Nuevo record", "Nombre "};

    static String[] helpPages={"Mueve la nave con", "2 4 6 8 o las flechas.", "Dispara con 5.",
        "", "Pausa con * o con la", "tecla izquierda.", "En pausa, * sigue", "y # vuelve al menu.",
        "", "Destruye todas las", "naves para pasar", "de nivel. Las naves", "que atacan valen",
        "el doble."};
    static String[] aboutPages={"Programacion", "el equipo", "", "Graficos", "el equipo", "",
        "Musica", "el equipo", "", "Pruebas", "el equipo", "", "Gracias por jugar"};

    // Texto de la intro de cada nivel.
    static String[][] vecTrechos={
        {"Llegan las naves", "Defiende la base"},
        {"Vienen por los", "dos lados"},
        {"Cuidado con", "los tanques"},
        {"El enemigo", "no descansa"},
        {"Vienen por los", "dos lados"},
        {"Cuidado con", "los tanques"},
        {"El enemigo", "no descansa"},
        {"Llegan las naves", "Defiende la base"},
        {"Vienen por los", "dos lados"},
        {"Cuidado con", "los tanques"},
        {"El enemigo", "no descansa"},
        {"Llegan las naves", "Defiende la base"},
        {"Vienen por los", "dos lados"},
        {"Cuidado con", "los tanques"},
        {"El enemigo", "no descansa"},
        {"Llegan las naves", "Defiende la base"},
        {"Vienen por los", "dos lados"},
        {"Cuidado con", "los tanques"},
        {"Ultimo esfuerzo", "piloto"}};

    ///////////////////////////// records //////////////////////////////

    static char[][] recordNames=new char[HighScores.maxPlayers][6];
    static int[] puntuaciones=new int[HighScores.maxPlayers];

    public static void init()
    {
        for (int i=0; i<HighScores.maxPlayers; i++)
        {
            recordNames[i]=HighScores.players[i].name.toCharArray();
            puntuaciones[i]=HighScores.players[i].score;
        }
    }

    /**
     * Puts the score into the first row it beats; lower rows move down one. The new name is all
     * 'A' for enterName to edit. Returns the row, or -1 when the score does not qualify.
     */
    public static int findRecordSlot(int score)
    {
        for (int i=0; i<puntuaciones.length; i++)
        {
            if (score>puntuaciones[i])
            {
                for (int j=puntuaciones.length-1; j>i; j--)
                {
                    puntuaciones[j]=puntuaciones[j-1];
                    recordNames[j]=recordNames[j-1];
                }
                puntuaciones[i]=score;
                recordNames[i]="AAAAAA".toCharArray();
                return i;
            }
        }
        return -1;
    }

    ////////////////////////////// fuentes /////////////////////////////

    static BitmapFont gameFont;
    static BitmapFont gameFont2;
    static Font gameFont1=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static String[] fontPaths={"/gfxs/fuente1.fnt", "/gfxs/fuente2.fnt"};

    ///////////////////////// colores y sonidos ////////////////////////

    static int[] loading={255, 255, 255};
    static int[] fondoColor={0, 0, 0};
    static int[] menuFade={0, 0, 0};
    static int[] levelFade={20, 20, 60};

    // Bajo /sfxs/: 0 musica del menu, 1 a 3 musica de los niveles.
    static String[] soundNames={"menu.mid", "nivel1.mid", "nivel2.mid", "nivel3.mid"};

    public static void release()
    {
        gameFont=null;
        gameFont2=null;
    }
}
