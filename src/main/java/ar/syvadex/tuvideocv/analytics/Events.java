/*
 * Holds the fixed names of analytics categories and actions as two enums of constants.
 */
package ar.syvadex.tuvideocv.analytics;

public class Events {
    /**
     * Eight constants for an event's category.
     */
    public enum Categoria {
        HOME,
        GRABACION_VIDEO,
        GRABAR_VIDEO_CV,
        CARGAR_VIDEO_CV,
        MI_VIDEO_CV,
        GRABACION_VIDEO_OFERTA,
        VIDEOFERTA,
        LOGIN
    }

    /**
     * Nineteen constants for an event's action.
     */
    public enum Accion {
        MAIL,
        VER_MI_MIDEO,
        VER_OFERTAS_LABORALES,
        VER_TUTORIAL,
        SELECCION_IDIOMA,
        GUARDAR_CAMBIOS,
        MUSICA_SELECCIONADA,
        EFECTO_SELECCIONADO,
        CANCELAR_CARGA,
        CARGA_FINALIZADA,
        CARGA_FALLIDA,
        REINTENTAR_CARGA,
        REINTENTAR_REPRODUCCION,
        ACTUALIZAR_VIDEO,
        COMPARTIR_VIDEO,
        CERRAR_SESION,
        GRABAR,
        SELECCION_EXPERIENCIA_LABORAL,
        REDES_SOCIALES
    }
}
